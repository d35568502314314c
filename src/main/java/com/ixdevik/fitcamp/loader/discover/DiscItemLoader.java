/*
 * Fetches one discovery item's detail. The given model id fills the path template, and the base
 * GET loader hands a DiscItemInBody to the reactor.
 */
package com.ixdevik.fitcamp.loader.discover;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.DiscItemInBody;

public class DiscItemLoader extends BaseGetLoader<DiscItemInBody> {
    private String PATH = "/background2/discovery/getItemDetail/%s";

    @Override
    public void load(String modelId, AbsLoader.RespReactor reactor) {
        String p = genUrl(PATH, modelId);
        // This must be super.load: a plain load call would re-enter this override and treat the
        // finished URL as a model id.
        super.load(p, reactor);
    }
}
