/*
 * Holds a user's basic profile as parsed by fastjson, extending InBody so it can stand as a reply
 * body. Every value, numbers included, stays a string, snake_case keys are mapped on both getter
 * and setter, and isMale is the only derived value.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

/**
 * 用户基本资料 (/user/show/{uid} 的 body), also the user entry inside groups, plans, likes and
 * ranks. Numbers are kept as strings as sent.
 */
public class UserBasicVO extends InBody {

    private String uuid;
    private String nickname;
    private String avatar;
    //"男"/"女"
    private String gender;
    private String slogan;
    //身高 cm
    private String height;
    //初始体重 kg
    private String initWeight;
    private String birthday;
    //健身目标
    private String target;
    //体型 form_type_1..6
    private String bodyShape;
    //学费余额(元)
    private String balance;
    //积分
    private String scoreMoney;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Bound to init_weight on both accessors. A reply without that key leaves this null rather
     * than zero, so callers must check before parsing.
     */
    @JSONField(name = "init_weight")
    public String getInitWeight() {
        return initWeight;
    }

    @JSONField(name = "init_weight")
    public void setInitWeight(String initWeight) {
        this.initWeight = initWeight;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @JSONField(name = "body_shape")
    public String getBodyShape() {
        return bodyShape;
    }

    @JSONField(name = "body_shape")
    public void setBodyShape(String bodyShape) {
        this.bodyShape = bodyShape;
    }

    /**
     * The balance is the server's string as received, so any arithmetic needs parsing by the
     * caller, and it is null when the key is absent.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Annotated on both accessors so the points arrive from score_money. Like every other number
     * here, a missing key leaves it null, not zero.
     */
    @JSONField(name = "score_money")
    public String getScoreMoney() {
        return scoreMoney;
    }

    @JSONField(name = "score_money")
    public void setScoreMoney(String scoreMoney) {
        this.scoreMoney = scoreMoney;
    }

    /**
     * Only the exact string 男 counts as male, as in HomePageInBody.
     */
    public boolean isMale() {
        // Putting the constant first makes a null gender return false instead of throwing. Any
        // other text, such as "女" or an empty string, also gives false, so this method cannot tell
        // female from unknown.
        return "男".equals(gender);
    }
}
