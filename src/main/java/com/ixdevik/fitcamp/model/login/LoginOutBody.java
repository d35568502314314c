/*
 * The request body for phone login. It sends three plain keys: phone, code and password. Each
 * setter returns this for chaining.
 */
package com.ixdevik.fitcamp.model.login;

import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 手机号登录: phone, code (验证码), password (时间+手机号+盐的 md5)
 */
public class LoginOutBody extends OutBody {

    private String phone;
    private String code;
    /**
     * Sent as given; this class does no hashing.
     */
    private String password;

    public String getPhone() {
        return phone;
    }

    public LoginOutBody setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getCode() {
        return code;
    }

    public LoginOutBody setCode(String code) {
        this.code = code;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public LoginOutBody setPassword(String password) {
        this.password = password;
        return this;
    }
}
