package com.ixdevik.fitcamp.db;

/**
 * Cached nickname and avatar of a user, keyed by uuid (see biz.UserBriefManager).
 */
public class UserInfo {

    private Long id;
    private String uuid;
    private String nickname;
    private String avatar;

    public UserInfo() {
    }

    public UserInfo(Long id, String uuid, String nickname, String avatar) {
        this.id = id;
        this.uuid = uuid;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
}
