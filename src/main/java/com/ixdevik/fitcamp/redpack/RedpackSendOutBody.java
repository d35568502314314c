/*
 * Request body for sending a red packet to a chat, filled through plain setters and posted by
 * RedpackSender. fastjson sends the chat id as "chat_uuid", the leave word as "leave_word" and the
 * total as "amount". number has no annotation, so it keeps its own name.
 */
package com.ixdevik.fitcamp.redpack;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 发红包的输出体
 */

public class RedpackSendOutBody extends OutBody{

    private int number;
    @JSONField(name = "chat_uuid")
    private String chatId;
    @JSONField(name = "leave_word")
    private String leaveWord;
    /**
     * The total for the whole packet, held as a float and sent under "amount"; number is a
     * separate count.
     */
    @JSONField(name = "amount")
    private float totalMoney;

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

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }
}
