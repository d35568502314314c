/*
 * Pays the tuition fee by posting an empty OutBody to a fixed path.
 */
package com.ixdevik.fitcamp.loader.plan;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.model.base.OutBody;

public class PlanPayLoader extends BasePostLoader<OutBody, InBody> {

    private static final String PATH = "/supermarket/payTuitionFee";

    public void pay(AbsLoader.RespReactor reactor) {
        // The path has no placeholders, so neither the path nor the body names a user here.
        String url = genUrl(PATH);
        super.load(url, new OutBody(), reactor);
    }

}
