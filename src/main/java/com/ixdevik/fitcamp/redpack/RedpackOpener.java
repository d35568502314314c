/*
 * Posts an open request for one red packet. open packs the id and type into a RedpackOpenOutBody
 * and sends it through the inherited POST loader. The reactor then receives the parsed
 * RedpackInBody or a failure.
 */
package com.ixdevik.fitcamp.redpack;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;

/**
 * 打开红包
 */

public class RedpackOpener extends BasePostLoader<RedpackOpenOutBody, RedpackInBody> {

    private static final String PATH = "/money/openRedPacket";

    public void open(String pktId, String type,
                     AbsLoader.RespReactor<RedpackInBody> reactor) {
        RedpackOpenOutBody body = new RedpackOpenOutBody()
                .setPktId(pktId)
                .setType(type);

        super.load(genUrl(PATH), body, reactor);
    }
}
