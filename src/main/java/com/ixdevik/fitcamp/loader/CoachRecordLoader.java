/*
 * Loads a page of check-in records for the current user's plan, 20 per page.
 */
package com.ixdevik.fitcamp.loader;

import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.RecordInBody;

/**
 * desc 教练打卡记录
 */

public class CoachRecordLoader extends BaseGetLoader<RecordInBody> {

    private static final String PATH = "/planrecord/getPlanRecord/%s/%d/%d";
    public static final int PAGE_SIZE = 20;


    public void load(int pageIndex, RespReactor<RecordInBody> reactor) {
        // Without a plan no request is made, and the reactor fails at once with code "1" before
        // this method returns.
        if (curUser.getUserPlan() == null) {
            reactor.failed("1", "暂无数据");
        } else {
            load(genUrl(PATH, curUser.getUserPlan().getPlanId(), pageIndex, PAGE_SIZE), reactor);
        }
    }

}
