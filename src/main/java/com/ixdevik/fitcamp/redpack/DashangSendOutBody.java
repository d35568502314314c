/*
 * Request body for a one-to-one tip payment. fastjson writes each field under the snake_case name
 * in its annotation, and the accessors fill or read it before it is sent or turned into a JSON
 * string.
 */
package com.ixdevik.fitcamp.redpack;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 打赏
 */
public class DashangSendOutBody extends OutBody {

    @JSONField(name = "chat_uuid")
    private String chatId;
    @JSONField(name = "leave_word")
    private String leaveWord;
    /**
     * Held as a float, so a decimal amount such as 0.01 is stored as the nearest binary value.
     */
    @JSONField(name = "amount")
    private float totalMoney;
    @JSONField(name = "recv_user_uuid")
    private String recvId;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getLeaveWord() {
        return leaveWord;
    }

    public void setLeaveWord(String leaveWord) {
        this.leaveWord = leaveWord;
    }

    public String getRecvId() {
        return recvId;
    }

    public void setRecvId(String recvId) {
        this.recvId = recvId;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

}
