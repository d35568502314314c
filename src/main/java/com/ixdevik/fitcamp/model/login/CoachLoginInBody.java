/*
 * Holds a coach login reply, uuid and phone, both read from plain keys. phone may be null.
 */
package com.ixdevik.fitcamp.model.login;

import com.ixdevik.fitcamp.model.base.InBody;

/**
 * 教练登录的回复: uuid, phone (教练可能没有)
 */
public class CoachLoginInBody extends InBody {

    private String uuid;
    private String phone;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
