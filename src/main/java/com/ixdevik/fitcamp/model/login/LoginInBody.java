/*
 * Holds a phone-login reply. The role arrives as a string flag and is exposed through a boolean
 * helper. is_register is a primitive, so it is false both when the server sends false and when the
 * key is absent.
 */
package com.ixdevik.fitcamp.model.login;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

/**
 * 手机号登录的回复: uuid, phone, is_coach ("1" 教练), is_register (false = 这次登录刚建的新用户)
 */
public class LoginInBody extends InBody {

    private String uuid;
    private String phone;
    /**
     * Raw value of is_coach, kept as a string for isCoach() to test.
     */
    private String isCoach;
    private boolean isRegister;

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

    @JSONField(name = "is_coach")
    public String getIsCoach() {
        return isCoach;
    }

    @JSONField(name = "is_coach")
    public void setIsCoach(String isCoach) {
        this.isCoach = isCoach;
    }

    /**
     * Only the exact string "1" counts as coach; null, "0" or " 1" give false. Putting the
     * constant first avoids a NullPointerException when the key was missing.
     */
    public boolean isCoach() {
        return "1".equals(isCoach);
    }

    /**
     * false when the key is absent
     */
    @JSONField(name = "is_register")
    public boolean isRegister() {
        return isRegister;
    }

    @JSONField(name = "is_register")
    public void setIsRegister(boolean isRegister) {
        this.isRegister = isRegister;
    }
}
