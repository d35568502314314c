/*
 * Follows or unfollows another user with GET requests whose paths carry the current user's uid and
 * then the target id.
 */
package com.ixdevik.fitcamp.loader;

import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.base.InBody;

/**
 * desc:关注好友及取消关注
 */

public class FollowLoader extends BaseGetLoader<InBody> {

    private static final String PATH_ADD = "/follow/addFollow/%s/%s";
    private static final String PATH_DEL = "/follow/delFollow/%s/%s";

    public void follow(String targetId, RespReactor reactor) {
        super.load(genUrl(PATH_ADD, curUser.getUid(), targetId), reactor);
    }

    /**
     * Same path layout as follow; only the endpoint differs.
     */
    public void cancel(String targetId, RespReactor reactor) {
        super.load(genUrl(PATH_DEL, curUser.getUid(), targetId), reactor);
    }
}
