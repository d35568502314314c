/*
 * A plain data holder for one circle notice, which fastjson fills from JSON and writes back to
 * JSON. Each annotated property carries the same @JSONField key on both its getter and its setter,
 * so reading and writing use the same snake_case key. content has no annotation and keeps its own
 * property name. type is kept as the raw string and is only turned into an AttendType when it is
 * read.
 */
package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 圈子消息: 谁 (头像/昵称) 对我的哪条动态做了什么 (type: like, comment, vote, reply, activity)
 */
public class AttendVO {

    /**
     * Filled from the "dynamics_uuid" key, so it holds the id of the dynamic that the notice
     * refers to.
     */
    private String noticeId;
    private String userId;
    private String userAvatar;
    private String userNick;
    private String type;
    private String content;
    private String time;
    private ArrayList<String> imgList;
    private String noticeContent;

    @JSONField(name = "dynamics_uuid")
    public String getNoticeId() {
        return noticeId;
    }

    @JSONField(name = "dynamics_uuid")
    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    @JSONField(name = "user_uuid")
    public String getUserId() {
        return userId;
    }

    @JSONField(name = "user_uuid")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JSONField(name = "avatar")
    public String getUserAvatar() {
        return userAvatar;
    }

    @JSONField(name = "avatar")
    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    @JSONField(name = "nickname")
    public String getUserNick() {
        return userNick;
    }

    @JSONField(name = "nickname")
    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    /**
     * 未知或为空的类型按 like 处理
     */
    public AttendType getAttendType() {
        // Parses the stored string again on every call, so a later setType changes what this
        // returns.
        return AttendType.parseType(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 评论或回复的文字
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name = "create_datetime")
    public String getTime() {
        return time;
    }

    @JSONField(name = "create_datetime")
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 动态的图片, 有图时只显示第一张
     */
    @JSONField(name = "image_list")
    public ArrayList<String> getImgList() {
        return imgList;
    }

    @JSONField(name = "image_list")
    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    /**
     * 动态的文字, 没有图片时显示
     */
    @JSONField(name = "dynamics_content")
    public String getNoticeContent() {
        return noticeContent;
    }

    @JSONField(name = "dynamics_content")
    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }
}
