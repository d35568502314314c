package com.ixdevik.fitcamp.model.chat;

import com.ixdevik.fitcamp.model.base.InBody;

/**
 * 用户在群里的状态 (ChatStatuLoader 已废弃, 没有读取方)
 */
public class ChatStatuInBody extends InBody {
}
