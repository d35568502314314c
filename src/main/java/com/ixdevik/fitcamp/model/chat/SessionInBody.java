/*
 * The shared shape of session-list replies: a single chat_list array of ChatSessionBean.
 * Subclasses add no fields.
 */
package com.ixdevik.fitcamp.model.chat;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.List;

/**
 * 会话列表, 键为 chat_list. 我的会话、推荐会话和教练搜索的回复都是这个形状.
 */
public class SessionInBody extends InBody {

    /**
     * Null when the key is missing. An empty array in the reply gives an empty list instead.
     */
    private List<ChatSessionBean> chatList;

    @JSONField(name = "chat_list")
    public List<ChatSessionBean> getChatList() {
        return chatList;
    }

    @JSONField(name = "chat_list")
    public void setChatList(List<ChatSessionBean> chatList) {
        this.chatList = chatList;
    }
}
