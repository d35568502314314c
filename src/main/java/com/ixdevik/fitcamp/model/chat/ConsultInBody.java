package com.ixdevik.fitcamp.model.chat;

import com.ixdevik.fitcamp.bean.ChatSessionBean;

/**
 * 咨询(客服)会话: 回复体就是一个会话, 字段同 ChatSessionBean
 */
public class ConsultInBody extends ChatSessionBean {
}
