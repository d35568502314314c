/*
 * Fetches pages of timeline posts by GET, filling the user id, page index and page size into one
 * of two server paths: getDynamics for loadUser and getFriendDynamics for loadCircle.
 */
package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;

/**
 * 获取时间线的服务
 */
public class TimelineLoader extends BaseGetLoader<TimelineInBody> {
    private static final String USER_TL = "/zone/getDynamics/%s/%d/%d";
    private static final String CIRCLE  = "/zone/getFriendDynamics/%s/%d/%d";

    public void loadCircle(String uuid, int page, int size, AbsLoader.RespReactor reactor) {
        super.load(genUrl(CIRCLE, uuid, page, size), reactor);
    }

    public void loadUser(String uuid, int page, int size, AbsLoader.RespReactor reactor) {
        super.load(genUrl(USER_TL, uuid, page, size), reactor);
    }
}
