/*
 * A deprecated GET of the discovery item list, whose reply arrives as a DiscoverInBody.
 */
package com.ixdevik.fitcamp.loader.discover;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.DiscoverInBody;

@Deprecated
public class DiscoverLoader extends BaseGetLoader<DiscoverInBody> {
    private final String PATH = "/background2/discovery/getDiscItems";

    public void load(AbsLoader.RespReactor reactor) {
        // The path has no placeholders, so genUrl gets no arguments and the template goes to the
        // base request as it is.
        String p = genUrl(PATH);
        super.load(p, reactor);
    }
}
