/*
 * Pages through a user's income records with one GET, and the reply reaches the reactor as a
 * MoneyDetailInBody.
 */
package com.ixdevik.fitcamp.loader.finance;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.MoneyDetailInBody;

public class MoneyIncomeDetailLoader extends BaseGetLoader<MoneyDetailInBody> {

    public void loadIncomeDetail(String userId,
        int start, int limit, AbsLoader.RespReactor<MoneyDetailInBody> respReactor) {

        String path = "/money/incomeDetail/%s/%d/%d";
        // The slots take userId, start and limit in that order. For example, user u1 with start 0
        // and limit 20 ends the path with u1/0/20.
        String urlNow = genUrl(path, userId, start, limit);
        load(urlNow, respReactor);
    }

}
