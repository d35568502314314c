/*
 * Request body naming one coach and one user. The fields and accessors are already snake_case, so
 * fastjson's default naming produces the keys without annotations.
 */
package com.ixdevik.fitcamp.model;

import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 清空教练留言: 属性名即键名 coach_uuid, user_uuid (两者也填进路径)
 */
public class DelMsgOutBody extends OutBody {

    private String coach_uuid;
    private String user_uuid;

    public String getCoach_uuid() {
        return coach_uuid;
    }

    public void setCoach_uuid(String coach_uuid) {
        this.coach_uuid = coach_uuid;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }
}
