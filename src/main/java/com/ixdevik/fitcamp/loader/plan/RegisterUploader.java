/*
 * Registers the current user for a plan by posting an ApplyForm wrapped in a RegisterOutBody. The
 * reactor receives an InBody reply.
 */
package com.ixdevik.fitcamp.loader.plan;

import com.ixdevik.fitcamp.bean.ApplyForm;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.RegisterOutBody;
import com.ixdevik.fitcamp.model.base.InBody;

public class RegisterUploader extends BasePostLoader<RegisterOutBody, InBody> {

    private static final String url ="/register/addRegisterPlan/%s/%s";

    public void upLoad(ApplyForm payLoad, String plan_uuid, AbsLoader.RespReactor<InBody> resp) {
        // The field named url is the template: the uid fills the first slot and plan_uuid the
        // second.
        super.load(genUrl(url,curUser.getUid(),plan_uuid),
            new RegisterOutBody().setPayload(payLoad), resp);
    }


}
