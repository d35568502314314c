/*
 * Sends a chat message with a POST; the same object names the target chat for the URL and is the
 * request body, and the reply comes back as MsgSendInBody.
 */
package com.ixdevik.fitcamp.loader.chat;

import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.chat.MsgSendInBody;
import com.ixdevik.fitcamp.model.chat.MsgSendOutBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsgSender extends BasePostLoader<MsgSendOutBody, MsgSendInBody> {
    private static final String PATH = "/chat/%s/user/%s/send";
    private static final Logger LOG = LoggerFactory.getLogger(MsgSender.class);

    @Override
    protected org.slf4j.Logger logger() {
        return LOG;
    }

    public void send(MsgSendOutBody msg, RespReactor<MsgSendInBody> reactor) {
        // The chat id comes from the message while the sender is always the current user.
        load(genUrl(PATH, msg.getChatId(), curUser.getUid()), msg, reactor);
    }
}
