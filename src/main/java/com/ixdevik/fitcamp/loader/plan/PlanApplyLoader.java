/*
 * Joins the current user to a plan by posting an empty OutBody. All of the request data is carried
 * in the path.
 */
package com.ixdevik.fitcamp.loader.plan;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.model.base.OutBody;

public class PlanApplyLoader extends BasePostLoader<OutBody, InBody> {

    private static final String PATH = "/user/%s/plan/%s/join";

    public void apply(String planId, AbsLoader.RespReactor reactor) {
        // The body carries nothing, so the user and the plan reach the server only through the uid
        // and planId slots.
        String url = genUrl(PATH, curUser.getUid(), planId);
        super.load(url, new OutBody(), reactor);
    }

}
