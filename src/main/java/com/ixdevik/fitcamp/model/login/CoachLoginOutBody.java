/*
 * The request body for coach login. The password is sent exactly as set, with no hashing in this
 * class.
 */
package com.ixdevik.fitcamp.model.login;

import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 教练登录: nickname, password (调用方已做 md5)
 */
public class CoachLoginOutBody extends OutBody {

    /**
     * nickname is the login name; its key matches the field name.
     */
    private String nickname;
    private String password;

    public String getNickname() {
        return nickname;
    }

    public CoachLoginOutBody setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public CoachLoginOutBody setPassword(String password) {
        this.password = password;
        return this;
    }
}
