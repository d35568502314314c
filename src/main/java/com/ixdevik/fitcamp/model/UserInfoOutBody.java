/*
 * Request body for profile edits. It is built empty for a partial update, or from a UserBasicVO to
 * resend the whole profile. Fastjson writes each property through its getter, so weight goes out
 * as init_weight and bodyShape as body_shape.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 修改个人资料. 键与 UserBasicVO 相同, 为 null 的字段不发送 (服务端只合并发来的字段).
 * weight 即初始体重, 与 UserBasicVO.initWeight 同为 init_weight.
 */
public class UserInfoOutBody extends OutBody {

    private String nickname;
    private String slogan;
    private String gender;
    private String birthday;
    private String height;
    private String weight;
    private String target;
    private String avatar;
    private String bodyShape;

    /**
     * Set only the fields to change; the others stay null.
     */
    public UserInfoOutBody() {
    }

    /**
     * 复制资料的全部字段
     */
    public UserInfoOutBody(UserBasicVO vo) {
        // vo must not be null. Every value is copied as is, nulls included, so the body sends what
        // vo already holds.
        nickname = vo.getNickname();
        slogan = vo.getSlogan();
        gender = vo.getGender();
        birthday = vo.getBirthday();
        height = vo.getHeight();
        // The VO's initial weight fills the weight property.
        weight = vo.getInitWeight();
        target = vo.getTarget();
        avatar = vo.getAvatar();
        // bodyShape is set only here because the class has no setter for it, so a body built with
        // the empty constructor never sends body_shape.
        bodyShape = vo.getBodyShape();
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    @JSONField(name = "init_weight")
    public String getWeight() {
        return weight;
    }

    @JSONField(name = "init_weight")
    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JSONField(name = "body_shape")
    public String getBodyShape() {
        return bodyShape;
    }
}
