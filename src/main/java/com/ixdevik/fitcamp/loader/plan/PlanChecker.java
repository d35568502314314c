/*
 * Asks for the uuid of the current user's current plan with a GET and hands a generic InBody to
 * the reactor.
 */
package com.ixdevik.fitcamp.loader.plan;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.loader.chat.MsgFetcher;
import com.ixdevik.fitcamp.model.base.InBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlanChecker extends BaseGetLoader<InBody> {

    private static final String PATH_CHECK = "/user_plan_change/getUserCurrentPlanUuid/%s";
    private static final Logger LOG = LoggerFactory.getLogger(PlanChecker.class);

    @Override
    protected Logger logger() {
        // Supplies this class's own logger, so that logging done through logger() carries
        // PlanChecker's name.
        return LOG;
    }

    public void checkApply(AbsLoader.RespReactor reactor) {
        String url = genUrl(PATH_CHECK, curUser.getUid());
        super.load(url, reactor);
    }

}
