/*
 * Posts a health form for a plan, at either its start or its end. Both public methods go through
 * upload, which puts the start or end tag after the plan id in the path and wraps the form in a
 * HealthOutBody.
 */
package com.ixdevik.fitcamp.loader.plan;

import com.ixdevik.fitcamp.bean.HealthForm;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.HealthOutBody;
import com.ixdevik.fitcamp.model.base.InBody;

public class HealthUploader extends BasePostLoader<HealthOutBody, InBody> {

    private static final String PATH = "/user/%s/plan/%s/health_sheet/%s";

    public void uploadStart(String planId, HealthForm form, AbsLoader.RespReactor reactor) {
        upload("start", planId, form, reactor);
    }

    public void uploadEnd(String planId, HealthForm form, AbsLoader.RespReactor reactor) {
        upload("end", planId, form, reactor);
    }

    private void upload(String tag, String planId, HealthForm form, AbsLoader.RespReactor reactor) {
        // The slots take the uid, planId and tag in that order. For example, uploadEnd with plan
        // p7 ends the path with plan/p7/health_sheet/end.
        String url = genUrl(PATH, curUser.getUid(), planId, tag);
        super.load(url, new HealthOutBody().setPayload(form),reactor);
    }

}
