/*
 * Sends a red packet. send posts the caller's filled RedpackSendOutBody through the inherited POST
 * loader. The reactor then receives the parsed RedpackSendInBody or a failure.
 */
package com.ixdevik.fitcamp.redpack;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;

/**
 * 发送多人手气红包
 */

public class RedpackSender extends BasePostLoader<RedpackSendOutBody, RedpackSendInBody> {
    private static final String PATH = "/money/sendMultipleRandRedPacket";

    public void send(RedpackSendOutBody outBody, AbsLoader.RespReactor<RedpackSendInBody> reactor) {
        super.load(genUrl(PATH), outBody, reactor);
    }
}
