/*
 * Drives one foreground chat and passes the messages fetched for it to a MessageReceiver. setChat
 * wraps the chat in a one-element list for the base driver and stores the receiver. destroy clears
 * the receiver and then stops the driver.
 */
package com.ixdevik.fitcamp.bizchat;

import com.ixdevik.fitcamp.bean.ChatMsgFlat;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.biz.MessageManager;
import com.ixdevik.fitcamp.util.LoggerUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForeDriver extends MessageDriver {
    private static final int PERIOD_SHORT = 200; // ms
    private static final int PERIOD_LONG = 2 * 1000; // ms

    private static final Logger LOG = LoggerFactory.getLogger(ForeDriver.class);
    @Override
    protected Logger logger() {
        return LOG;
    }

    public ForeDriver(MessageManager msgManager) {
        super(msgManager);
    }

    private MessageReceiver receiver;
    public void setChat(ChatSessionBean chat, MessageReceiver receiver) {
        this.receiver = receiver;
        // The anonymous ArrayList subclass simply builds a list holding just this chat.
        setChats(new ArrayList<ChatSessionBean>() {{add(chat);}});
    }

    public void destroy() {
        // The receiver is cleared before stopping, so any delivery that still arrives is logged
        // and dropped instead of forwarded.
        this.receiver = null;
        super.stop();
    }

    @Override
    protected void nextIndex() {
        // If count is 1, (0 + 1) % 1 is 0, so every period is PERIOD_LONG (2 s).
        curIndex = (curIndex + 1) % count;
        period = curIndex == 0 ? PERIOD_LONG : PERIOD_SHORT;
    }

    @Override
    protected void receiveMsgs(String chatId, List<ChatMsgFlat> msgs) {
        // A null receiver, before setChat or after destroy, only produces an info log.
        if (receiver != null) {
            LoggerUtil.t(logger(), "receiveMsgs. send to receiver:{}", receiver.hashCode());
            receiver.msgRecved(chatId, msgs);
        } else {
            LoggerUtil.i(logger(), "receiveMsgs. But receiver is null");
        }
    }

    public interface MessageReceiver {
        void msgRecved(String chatId, List<ChatMsgFlat> msgs);
    }
}
