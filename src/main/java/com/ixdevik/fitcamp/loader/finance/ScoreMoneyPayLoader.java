/*
 * Pages through the outgoing token money records of a user with one GET. The reply arrives as a
 * ScoreMoneyDetailInBody.
 */
package com.ixdevik.fitcamp.loader.finance;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.ScoreMoneyDetailInBody;

public class ScoreMoneyPayLoader extends BaseGetLoader<ScoreMoneyDetailInBody> {
    public void loadMoneyPayDetail(String userId,
        int start, int limit, AbsLoader.RespReactor<ScoreMoneyDetailInBody> respReactor) {

        // The fixed out segment limits the records to spending. The slots take userId, start and
        // limit in order, so u1, 20 and 20 give u1/out/20/20.
        String path = "/money_log/token_money_record/%s/out/%d/%d";
        String url = genUrl(path, userId, start, limit);
        load(url, respReactor);
    }
}
