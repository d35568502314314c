/*
 * Makes three GET calls through BaseGetLoader.load that differ only in the last path segment. Each
 * URL is built from the current user's uid and the chat id. Only check hands the reply to a
 * reactor typed with ChatDisturbCheckInBody.
 */
package com.ixdevik.fitcamp.model.chat;

import com.ixdevik.fitcamp.loader.base.BaseGetLoader;

/**
 * 群消息免打扰：查询、打开推送（关闭免打扰）、关闭推送（开启免打扰）
 */
public class ChatDisturbLoader extends BaseGetLoader<ChatDisturbCheckInBody> {

    /**
     * Each path has two %s slots, filled in order with curUser.getUid() and then chatId.
     */
    private static final String PATH_CHECK = "/user/%s/chat/%s/push_status";
    private static final String PATH_OPEN = "/user/%s/chat/%s/push_open";
    private static final String PATH_CLOSE = "/user/%s/chat/%s/push_close";

    public void check(String chatId, RespReactor<ChatDisturbCheckInBody> reactor) {
        load(genUrl(PATH_CHECK, curUser.getUid(), chatId), reactor);
    }

    public void open(String chatId, RespReactor reactor) {
        load(genUrl(PATH_OPEN, curUser.getUid(), chatId), reactor);
    }

    public void close(String chatId, RespReactor reactor) {
        load(genUrl(PATH_CLOSE, curUser.getUid(), chatId), reactor);
    }
}
