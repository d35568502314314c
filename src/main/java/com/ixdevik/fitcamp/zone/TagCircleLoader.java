/*
 * Fetches one page of the timeline for a given tag through a POST request, with the reply handed
 * to the caller's reactor.
 */
package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;

public class TagCircleLoader extends BasePostLoader<TagTlOutBody, TimelineInBody> {

    /**
     * The placeholders are filled in order with the current user's uid, the page index and the
     * page size.
     */
    private static final String PATH = "/zone/getTagDynamics/%s/%d/%d";

    public void load(String tag, int pageIndex, int pageSize, AbsLoader.RespReactor reactor) {
        super.load(genUrl(PATH, curUser.getUid(), pageIndex, pageSize), new TagTlOutBody().setTag
                (tag), reactor);
    }
}
