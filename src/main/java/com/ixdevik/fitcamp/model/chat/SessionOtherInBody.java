package com.ixdevik.fitcamp.model.chat;

/**
 * 推荐会话列表, 形状同 SessionInBody (chat_list)
 */
public class SessionOtherInBody extends SessionInBody {
}
