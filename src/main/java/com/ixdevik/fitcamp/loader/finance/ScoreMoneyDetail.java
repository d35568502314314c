/*
 * Pages through all of a user's token money records with one GET. The reply arrives as a
 * ScoreMoneyDetailInBody.
 */
package com.ixdevik.fitcamp.loader.finance;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.ScoreMoneyDetailInBody;

public class ScoreMoneyDetail extends BaseGetLoader<ScoreMoneyDetailInBody> {

    public void loadScoreMoneyDetail(String userId,
        int start, int limit, AbsLoader.RespReactor<ScoreMoneyDetailInBody> respReactor) {

        // The fixed all segment picks the full record set, where the sibling loaders use in and
        // out. The slots take userId, start and limit in order.
        String path = "/money_log/token_money_record/%s/all/%d/%d";
        String urlNow = genUrl(path, userId, start, limit);
        load(urlNow, respReactor);
    }
}
