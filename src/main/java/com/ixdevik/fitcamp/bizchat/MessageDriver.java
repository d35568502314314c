package com.ixdevik.fitcamp.bizchat;

import com.ixdevik.fitcamp.bean.ChatMsgBean;
import com.ixdevik.fitcamp.bean.ChatMsgFlat;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.biz.MessageManager;
import com.ixdevik.fitcamp.db.ChatMsg;
import com.ixdevik.fitcamp.loader.chat.MsgFetcher;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.LoggerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Polls chats one at a time. Each step fetches from the chat's last known message id, then
 * schedules the next step after period ms. Polling stops once curIndex leaves 0..count-1.
 */
public class MessageDriver {
    private static final Logger LOG = LoggerFactory.getLogger(MessageDriver.class);
    protected Logger logger() {
        return LOG;
    }

    /**
     * chatIds, msgIds and enable are parallel lists indexed by chat position; count is their size.
     */
    protected int count;
    private boolean[] enable;
    private TimerTask mTask;
    private List<String> chatIds;
    private List<String> msgIds;
    private final MessageManager msgManager;
    private final MsgFetcher fetcher;

    protected int curIndex;
    protected int pageSize;
    protected int period;

    public MessageDriver(MessageManager msgManager) {
        chatIds = new ArrayList<>();
        msgIds = new ArrayList<>();
        curIndex = 0;
        pageSize = 10;
        period = 3 * 1000; // ms
        this.msgManager = msgManager;
        fetcher = new MsgFetcher();
    }

    /**
     * Stops any pending step but does not restart. An empty or null list sets count to 0, so start
     * ends at once and calls autoStoped.
     */
    public void setChats(List<ChatSessionBean> chats) {
        stop();
        if (ListUtil.isEmpty(chats)) {
            count = 0;

            chatIds.clear();
            msgIds.clear();

        } else {
            count = chats.size();
            chatIds = new ArrayList<>(count);
            msgIds = new ArrayList<>(count);
            enable = new boolean[count];

            int i = 0;
            while (i<count) {
                addChatKey(chats.get(i));
                enable[i] = true;
                i++;
            }

            curIndex = 0;
        }
    }

    public void disable(String id) {
        setChatEnable(id, false);
    }

    public void enable(String id) {
        setChatEnable(id, true);
    }

    /**
     * Unknown ids are ignored. The change is seen the next time polling reaches that index.
     */
    private void setChatEnable(String id, boolean b) {
        int i = chatIds.indexOf(id);
        if (i >= 0) {
            enable[i] = b;
        }
    }

    public boolean containsChat(String id) {
        return chatIds.contains(id);
    }

    private void addChatKey(ChatSessionBean bean) {
        if (bean != null) {
            String chatId = bean.getChatId();
            String lastMsgId = "";

            // The fetch cursor is the last stored received message, else the session's last
            // message.
            ChatMsg msg = msgManager.queryLastRecvMsg(chatId);
            if (msg != null) {
                lastMsgId = msg.getMsgId();
            } else {
                ChatMsgBean msgBean = bean.getLastMsg();
                if (msgBean != null) {
                    lastMsgId = msgBean.getMsgId();
                }
            }

            chatIds.add(chatId);
            msgIds.add(lastMsgId);
        }
    }

    /**
     * The base order visits each chat once and then stops, because runTimer ends when curIndex
     * reaches count.
     */
    protected void nextIndex() {
        curIndex++;
    }

    /**
     * Stopping first keeps at most one pending task; callbacks compare against mTask.
     */
    public void start() {
        stop();
        runTimer();
    }

    /**
     * Clearing mTask makes callbacks of the cancelled task fail the task == mTask check and do
     * nothing.
     */
    public void stop() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    /**
     * Called when the index runs past the chat list; does nothing here.
     */
    protected void autoStoped() {
    }

    private void runTimer() {
        if (curIndex >= 0 && curIndex < count) {
            LoggerUtil.t(logger(), "schedule timer. curIndex:{}, count:{}", curIndex, count);

            mTask = new TimerTask() {
                @Override
                public void run() {
                    work();
                }
            };
            // A one-shot schedule. The next step is scheduled only from the fetch callback, so
            // steps never overlap.
            new Timer().schedule(mTask, period);

        } else {
            LoggerUtil.d(logger(), "Stopped. curIndex:{}, count:{}", curIndex, count);

            mTask = null;
            autoStoped();
        }
    }

    private void work() {
        if (curIndex >= 0 && curIndex < count) {

            // A disabled chat is skipped without a fetch but still costs one period.
            if (!enable[curIndex]) {
                LoggerUtil.d(logger(), "ignore a Disabled. curIndex:{}", curIndex);
                nextIndex();
                runTimer();

            } else {
                // Captured so the callbacks can tell whether this task was stopped or replaced
                // meanwhile.
                final TimerTask task = mTask;
                final String chatId = chatIds.get(curIndex);
                LoggerUtil.t(logger(), "invoking fetch. chatId:{}", chatId);

                fetcher.fetch(chatId, msgIds.get(curIndex), pageSize, new MsgFetcher.MsgFetchReactor() {
                    @Override
                    public void succeed(List<ChatMsgBean> msgs, boolean hasMore) {
                        // ignore results of a task that was stopped or replaced
                        if (task == mTask) {
                            // The last message of the page becomes the cursor for the next fetch
                            // of this chat.
                            markLastMsg(chatId, msgs);

                            List<ChatMsgFlat> recved = msgManager.saveMsgs(msgs);
                            if (!ListUtil.isEmpty(recved)) {
                                LoggerUtil.t(logger(), "receiveMsgs. size:{}", recved.size());
                                receiveMsgs(chatId, recved);
                            }

                            // Stays on the same chat while more pages exist. With pageSize 10,
                            // three full pages take three fetches before moving on.
                            if (!hasMore) {
                                nextIndex();
                            }
                            runTimer();
                        }
                    }

                    @Override
                    public void failed(String code, String reason) {
                        // A failure moves on without retry. The cursor is unchanged, so the same
                        // page is asked for next round.
                        if (task == mTask) {
                            nextIndex();
                            runTimer();
                        }
                    }
                });
            }

        } else {
            LoggerUtil.d(logger(), "Stopped. curIndex:{}, count:{}", curIndex, count);
            autoStoped();
        }
    }

    /**
     * Default handling adds the received count to the chat's unread number.
     */
    protected void receiveMsgs(String chatId, List<ChatMsgFlat> msgs) {
        msgManager.plusUnread(chatId, msgs.size());
    }

    private void markLastMsg(String chatId, List<ChatMsgBean> msgs) {
        // An empty or null page leaves the cursor as it was.
        if (msgs != null && msgs.size() > 0) {
            ChatMsgBean msg = msgs.get(msgs.size()-1);
            int i = chatIds.indexOf(chatId);
            if (i >= 0) {
                msgIds.set(i, msg.getMsgId());
            }
        }
    }

}
