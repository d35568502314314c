package com.ixdevik.fitcamp.model.chat;

/**
 * 教练搜索会话的结果, 与 GET 同一路径的 SessionInBody 同形 (chat_list)
 */
public class SessionSearchInBody extends SessionInBody {
}
