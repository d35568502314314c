/*
 * Posts a tip body to the single red packet endpoint: genUrl turns the path into a full URL, and
 * the caller's reactor handles the response.
 */
package com.ixdevik.fitcamp.redpack;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;

/**
 * 打赏
 */
public class DashangSender extends BasePostLoader<DashangSendOutBody, RedpackSendInBody> {

    private static final String PATH = "/money/sendSingleRedPacket";

    public void send(DashangSendOutBody body, AbsLoader.RespReactor reactor) {
        super.load(genUrl(PATH), body, reactor);
    }

}
