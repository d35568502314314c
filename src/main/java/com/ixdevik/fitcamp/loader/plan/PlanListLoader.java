/*
 * Lists the current user's plans. The load method asks for the default list and loadDones for the
 * post list; both return PlansInBody, and both share the widened success check below.
 */
package com.ixdevik.fitcamp.loader.plan;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.PlansInBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlanListLoader extends BaseGetLoader<PlansInBody> {

    private static final String PATH_DEFAULT = "/user/%s/plans";
    private static final String PATH_DONE = "/user/%s/postplans";
    /**
     * A code of "1" is also accepted as success by isBizOk.
     */
    private static final String EMPTY = "1";
    private static final Logger LOG = LoggerFactory.getLogger(PlanListLoader.class);

    @Override
    protected Logger logger() {
        return LOG;
    }

    public void load(AbsLoader.RespReactor reactor) {
        String url = genUrl(PATH_DEFAULT, curUser.getUid());
        super.load(url, reactor);
    }

    public void loadDones(AbsLoader.RespReactor reactor) {
        String url = genUrl(PATH_DONE, curUser.getUid());
        super.load(url, reactor);
    }

    @Override
    protected boolean isBizOk(String code) {
        // Every code the base accepts stays accepted, and "1" is added on top. As a result, a
        // reply carrying that code is not counted as a business failure for either list.
        return super.isBizOk(code) || EMPTY.equals(code);
    }
}
