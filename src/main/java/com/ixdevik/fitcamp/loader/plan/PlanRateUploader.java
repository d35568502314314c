/*
 * Posts a plan rating, sending the caller's PlanRateOutBody as the request body.
 */
package com.ixdevik.fitcamp.loader.plan;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.PlanRateOutBody;
import com.ixdevik.fitcamp.model.base.InBody;

public class PlanRateUploader extends BasePostLoader<PlanRateOutBody, InBody> {
    private static final String PATH = "/user_grade/add";

    public void upload(PlanRateOutBody vo, AbsLoader.RespReactor reactor) {
        // The path has no placeholders, so everything about the rating travels in vo.
        String url = genUrl(PATH);
        super.load(url, vo, reactor);
    }

}
