/*
 * Searches the message text of one chat through the MessageManager held by GlobalBeans, and logs
 * how many rows came back and how long the search took.
 */
package com.ixdevik.fitcamp.biz;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.bean.ChatMsgBean;
import com.ixdevik.fitcamp.util.LoggerUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsgSearcher {
    private static final Logger LOG = LoggerFactory.getLogger(MsgSearcher.class.getSimpleName());
    private final MessageManager msgManager;
    private final String chatId;

    /**
     * Both fields are set from GlobalBeans only when it is available; otherwise both stay null.
     */
    public MsgSearcher(String chatId) {
        GlobalBeans beans = GlobalBeans.getSelf();
        if (beans != null) {
            this.msgManager = beans.getMessageManager();
            this.chatId = chatId;
        } else {
            this.msgManager = null;
            this.chatId = null;
        }
    }

    public List<ChatMsgBean> search(String query) {
        long t = System.currentTimeMillis();
        List<ChatMsgBean> list = msgManager.searchText(chatId, query);
        LoggerUtil.t(LOG, "search done. total:{}, cost {}ms",list.size(), System.currentTimeMillis() - t);
        return list;
    }
}
