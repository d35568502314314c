/*
 * Response body with a user's public profile. Fastjson fills each property by its setter name, and
 * only imgUrls is mapped from a different key.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

/**
 * 个人主页上的公开资料. followed 为 "1" 表示查看者已关注; image_list 是最近的图片地址.
 */
public class UserBasicInBody extends InBody {

    private String avatar;
    private String nickname;
    private String gender;//"男"/"女"
    private String slogan;
    /**
     * Held as a string, so checks compare against "1"; null when the key is absent.
     */
    private String followed;
    /**
     * Null, not empty, when the response has no image_list key.
     */
    private ArrayList<String> imgUrls;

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

    public String getFollowed() {
        return followed;
    }

    public void setFollowed(String followed) {
        this.followed = followed;
    }

    @JSONField(name = "image_list")
    public ArrayList<String> getImgUrls() {
        return imgUrls;
    }

    @JSONField(name = "image_list")
    public void setImgUrls(ArrayList<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}
