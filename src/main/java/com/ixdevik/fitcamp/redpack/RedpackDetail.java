/*
 * Holds a red packet's details: sender, leave word, status, the current user's share and the
 * openers. Renamed keys are annotated on both getter and setter. Serializing and parsing therefore
 * use the same keys, which lets the object travel between pages as a JSON string.
 */
package com.ixdevik.fitcamp.redpack;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 红包详情. 也以 JSON 串在页面间传递, 所以读写用同一组键.
 * status 为 "已过期" 或 "已抢完" 时不能再拆.
 */
public class RedpackDetail {

    private String redpackId;
    /**
     * Kept as a plain string; nothing here restricts it to the two values noted.
     */
    private String type;//multi_rand / single_red_packet
    /**
     * Compared as text, so the exact status words matter.
     */
    private String status;
    private String avatar;
    private String nickname;
    private String leaveWord;
    /**
     * A primitive, so a missing my_amount reads as 0, the same as not having grabbed anything.
     */
    private float myAmount;
    /**
     * Parsed from the plain key openers. It stays null when the key is absent.
     */
    private ArrayList<PacketOpenInfo> openers;

    /**
     * Both sides map red_packet_uuid, so the id survives a round trip through JSON.
     */
    @JSONField(name = "red_packet_uuid")
    public String getRedpackId() {
        return redpackId;
    }

    @JSONField(name = "red_packet_uuid")
    public void setRedpackId(String redpackId) {
        this.redpackId = redpackId;
    }

    /**
     * type, status, avatar and nickname have no annotation and use their field names as keys.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 发红包的人
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @JSONField(name = "leave_word")
    public String getLeaveWord() {
        return leaveWord;
    }

    @JSONField(name = "leave_word")
    public void setLeaveWord(String leaveWord) {
        this.leaveWord = leaveWord;
    }

    /**
     * 当前用户抢到的金额, 没抢到为 0
     */
    @JSONField(name = "my_amount")
    public float getMyAmount() {
        return myAmount;
    }

    @JSONField(name = "my_amount")
    public void setMyAmount(float myAmount) {
        this.myAmount = myAmount;
    }

    public ArrayList<PacketOpenInfo> getOpeners() {
        return openers;
    }

    public void setOpeners(ArrayList<PacketOpenInfo> openers) {
        this.openers = openers;
    }
}
