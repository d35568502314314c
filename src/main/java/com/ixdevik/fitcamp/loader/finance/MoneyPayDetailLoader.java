/*
 * Pages through a user's expenditure records with one GET, and the reply reaches the reactor as a
 * MoneyDetailInBody.
 */
package com.ixdevik.fitcamp.loader.finance;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.MoneyDetailInBody;

public class MoneyPayDetailLoader extends BaseGetLoader<MoneyDetailInBody>{
    public void loadPayDetail(String userId,
        int start, int limit, AbsLoader.RespReactor<MoneyDetailInBody> respReactor) {

        String path = "/money/expenditureDetail/%s/%d/%d";
        // The slots take userId, start and limit in that order. For example, user u1 with start 40
        // and limit 20 ends the path with u1/40/20.
        String urlNow = genUrl(path, userId, start, limit);
        load(urlNow, respReactor);
    }
}
