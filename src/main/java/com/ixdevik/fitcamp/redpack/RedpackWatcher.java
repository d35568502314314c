/*
 * Fetches one red packet's data with a GET request. watch fills the two placeholders in PATH with
 * the packet id and then the current user's id, and the reactor gets the parsed result.
 */
package com.ixdevik.fitcamp.redpack;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;

/**
 * 获取红包数据
 * GET /money/watchRedPacket/<red_packet_uuid>/<user_id>
 */

public class RedpackWatcher extends BaseGetLoader<RedpackWatchInBody> {
    /**
     * For packet p1 and user 7 the placeholders give /money/watchRedPacket/p1/7.
     */
    private static final String PATH = "/money/watchRedPacket/%s/%s";

    public void watch(String pktId, AbsLoader.RespReactor<RedpackWatchInBody> reactor) {
        super.load(genUrl(PATH, pktId, curUser.getUid()), reactor);
    }
}
