/*
 * Removes the current user from a plan through a GET whose path holds the uid and then the plan
 * id.
 */
package com.ixdevik.fitcamp.loader.plan;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.base.InBody;

public class PlanQuitLoader extends BaseGetLoader<InBody> {

    private static final String PATH = "/user_plan_change/removeUserFromPlan/%s/%s";

    public void quit(String planId, AbsLoader.RespReactor reactor) {
        // The order matters: the uid fills the first slot and planId the second.
        String url = genUrl(PATH, curUser.getUid(), planId);
        super.load(url, reactor);
    }

}
