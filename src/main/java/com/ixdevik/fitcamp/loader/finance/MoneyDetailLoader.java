/*
 * Pages through a user's money records with one GET, and the reply reaches the reactor as a
 * MoneyDetailInBody.
 */
package com.ixdevik.fitcamp.loader.finance;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.MoneyDetailInBody;

public class MoneyDetailLoader extends BaseGetLoader<MoneyDetailInBody> {

    public void loadMoneyDetail(String userId,
        int start, int limit, AbsLoader.RespReactor<MoneyDetailInBody> respReactor) {

        String path = "/money/getMoneyDetail/%s/%d/%d";
        // The slots take userId, start and limit in that order. For example, user u1 with start 20
        // and limit 10 fills the template as u1/20/10.
        String urlNow = genUrl(path, userId, start, limit);
        load(urlNow, respReactor);

    }

}
