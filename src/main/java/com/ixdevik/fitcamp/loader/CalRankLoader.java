/*
 * Loads one page of a calorie ranking, either for a single plan or across all users, and passes
 * the caller only the list for that choice. A non-null planId picks the plan variant twice: when
 * the URL is built and when the list is taken from the response.
 */
package com.ixdevik.fitcamp.loader;

import com.ixdevik.fitcamp.bean.UserCalAward;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.CalRankInBody;

import java.util.List;

/**
 * desc:加载卡路里排行
 */

public class CalRankLoader extends BaseGetLoader<CalRankInBody> {

    private final String PATH_PLAN = "/background2/user_calorie/getPlanCalorieList/%s/%d/%d";

    private final String PATH_ALL = "/background2/user_calorie/getAllCalorieList/%d/%d";

    private final int pageSize =
            20;

    /**
     * pages goes straight into the URL. With planId "p1" and pages 2, genUrl gets PATH_PLAN, "p1",
     * 2 and 20, matching its three placeholders in order.
     */
    public void load(final String planId, int pages,
                     final CalRankReactor reactor) {
        String url;
        if (planId != null) {
            url = genUrl(PATH_PLAN, planId, pages, pageSize);
        } else {
            url = genUrl(PATH_ALL, pages, pageSize);
        }
        super.load(url, new RespReactor<CalRankInBody>() {
            @Override
            public void succeed(CalRankInBody body) {
                // A null reactor is allowed; the response is then dropped without any call.
                if (reactor != null) {
                    List<UserCalAward> list;
                    if (planId != null) {
                        list = body.getPlanCalorieList();
                    } else {
                        list = body.getAllCalorieList();
                    }
                    reactor.onLoaded(list);
                }
            }

            @Override
            public void failed(String code, String reason) {
                if (reactor != null) {
                    reactor.failed(code, reason);
                }
            }
        });
    }

    public interface CalRankReactor {

        void onLoaded(List<UserCalAward> list);

        void failed(String code, String reason);
    }

}
