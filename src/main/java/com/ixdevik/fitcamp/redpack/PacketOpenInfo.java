/*
 * Describes one person who opened a red packet: avatar, nickname, amount and time. All keys match
 * the field names.
 */
package com.ixdevik.fitcamp.redpack;

/**
 * 一个拆红包的人: 头像、昵称、金额和时间 ("yyyy-MM-dd HH:mm:ss")
 */
public class PacketOpenInfo {

    private String avatar;
    private String nickname;
    /**
     * The amount is a float, so sums of many openers can pick up binary rounding.
     */
    private float money;
    /**
     * Kept as the server's formatted text and never parsed here.
     */
    private String time;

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

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
