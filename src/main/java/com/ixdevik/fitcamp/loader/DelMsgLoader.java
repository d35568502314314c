/*
 * Posts a request that clears the chat messages between one coach and one student, both identified
 * by uuids taken from the body.
 */
package com.ixdevik.fitcamp.loader;

import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.DelMsgOutBody;

/**
 * desc:清空聊天记录
 */

public class DelMsgLoader extends BasePostLoader {

    private final String PATH = "/background/chat/delCoachAllMsgToStudent/%s/%s";

    public void load(DelMsgOutBody out, RespReactor reactor) {
        String url = genUrl(PATH, out.getCoach_uuid(), out.getUser_uuid(),reactor);
        load(url, out, reactor);
    }
}
