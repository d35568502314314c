/*
 * Pages through the incoming token money records of a user with one GET. The reply arrives as a
 * ScoreMoneyDetailInBody.
 */
package com.ixdevik.fitcamp.loader.finance;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.ScoreMoneyDetailInBody;

public class ScoreMoneyIncomeLoader extends BaseGetLoader<ScoreMoneyDetailInBody> {

    public void loadMoneyIncomeDetail(String userId,
        int start, int limit, AbsLoader.RespReactor<ScoreMoneyDetailInBody> respReactor) {

        // The fixed in segment limits the records to income. The slots take userId, start and
        // limit in order, so u1, 0 and 20 give u1/in/0/20.
        String path = "/money_log/token_money_record/%s/in/%d/%d";
        String url = genUrl(path, userId, start, limit);
        load(url, respReactor);
    }
}
