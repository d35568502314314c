/*
 * Response body for the attend list: the message_list JSON array becomes the attends list of
 * AttendVO.
 */
package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class AttendsInBody extends InBody {

    @JSONField(name = "message_list")
    ArrayList<AttendVO> attends;

    public ArrayList<AttendVO> getAttends() {
        return attends;
    }

    public void setAttends(ArrayList<AttendVO> attends) {
        this.attends = attends;
    }
}
