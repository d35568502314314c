/*
 * Holds one page of chat messages and the list of revoked message ids. Both fields map to plain
 * keys msgs and revoke, because neither carries a JSONField.
 */
package com.ixdevik.fitcamp.model.chat;

import com.ixdevik.fitcamp.bean.ChatMsgBean;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页消息 (msgs) 和本群被撤回消息的 msg_uuid (revoke)
 */
public class MsgFetchInBody extends InBody {

    private List<ChatMsgBean> msgs;
    /**
     * Holds msg_uuid strings, not message objects.
     */
    private ArrayList<String> revoke;

    public List<ChatMsgBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<ChatMsgBean> msgs) {
        this.msgs = msgs;
    }

    public ArrayList<String> getRevoke() {
        return revoke;
    }

    public void setRevoke(ArrayList<String> revoke) {
        this.revoke = revoke;
    }
}
