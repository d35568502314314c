/*
 * Revokes a sent message with a POST to a fixed path; the message id travels in the request body,
 * and the reply is parsed as the generic InBody.
 */
package com.ixdevik.fitcamp.loader.chat;

import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.model.chat.MsgRevokeOutBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsgRevoker extends BasePostLoader<MsgRevokeOutBody, InBody> {
    private static final String PATH = "/msg/revoke";
    private static final Logger LOG = LoggerFactory.getLogger(MsgRevoker.class);

    @Override
    protected org.slf4j.Logger logger() {
        return LOG;
    }

    public void send(String msgId, RespReactor<InBody> reactor) {
        // setMsgUUID returns the body, so it is built and sent in one expression.
        load(genUrl(PATH), new MsgRevokeOutBody().setMsgUUID(msgId), reactor);
    }
}
