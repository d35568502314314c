/*
 * Pages through a chat's messages with GETs and flags revoked ones before passing them on. fetch
 * builds a URL from the chat id, a signed page size and an optional anchor message id, then adapts
 * the loader's reply into MsgFetchReactor: the revoke list from the same reply is applied to the
 * message objects in place, and hasMore is worked out from the page count.
 */
package com.ixdevik.fitcamp.loader.chat;

import com.ixdevik.fitcamp.bean.ChatMsgBean;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.chat.MsgFetchInBody;
import com.ixdevik.fitcamp.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsgFetcher extends BaseGetLoader<MsgFetchInBody> {
    private static final int PAGE_SIZE = 10;

    private static final String PATH = "/chat/%s/msg_fetch/%s";
    private static final Logger LOG = LoggerFactory.getLogger(MsgFetcher.class);

    @Override
    protected org.slf4j.Logger logger() {
        return LOG;
    }

    public void fetchOlder(String chatId, String msgId, MsgFetchReactor reactor) {
        // The page size is sent negated, so older pages ask for -10 from the anchor message.
        fetch(chatId, msgId, -PAGE_SIZE, reactor);
    }

    private String appendNotNull(String url, String msgId) {
        // With a null msgId the URL ends at the size segment and no anchor is sent.
        return msgId != null ? url + "/" + msgId : url;
    }

    public void fetch(String chatId, String msgId, final int size, final MsgFetchReactor reactor) {
        String url = genUrl(PATH, chatId, size);
        load(appendNotNull(url, msgId), new RespReactor<MsgFetchInBody>() {
            @Override
            public void succeed(MsgFetchInBody body) {
                List<ChatMsgBean> msgs = body.getMsgs();
                markRevoked(msgs, body.getRevoke());
                // hasMore is true only for a full page: with size -10, ten returned messages give
                // true, seven give false, and a null list gives false.
                reactor.succeed(msgs, msgs != null && msgs.size() == Math.abs(size));
            }

            @Override
            public void failed(String code, String reason) {
                reactor.failed(code, reason);
            }
        });
    }

    private void markRevoked(List<ChatMsgBean> msgs, ArrayList<String> revoke) {
        // Nothing to mark when either list is empty; the messages are then passed on unchanged.
        if (ListUtil.isEmpty(msgs) || ListUtil.isEmpty(revoke)) {
            return;
        }
        for (ChatMsgBean msg : msgs) {
            if (msg == null) {
                continue;
            }
            // A match on message id sets the flag on the object that goes to the reactor.
            if (revoke.contains(msg.getMsgId())) {
                msg.setRevoked(true);
            }
        }
    }

    public interface MsgFetchReactor {
        void succeed(List<ChatMsgBean> msgs, boolean hasMore);

        void failed(String code, String msg);
    }
}
