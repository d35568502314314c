/*
 * Data holder for an activity entry read by fastjson: the JSON keys activity_uuid, date_time and
 * user_list map onto actUuid, actDate and joinedUsers, while address keeps its own name. The
 * getters and setters only read and write these fields, with no checks or copies.
 */
package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.UserBasicVO;

import java.util.ArrayList;

public class ActivityVO {
    @JSONField(name = "activity_uuid")
    String actUuid;
    @JSONField(name = "date_time")
    private String actDate;
    private String address;
    @JSONField(name = "user_list")
    private ArrayList<UserBasicVO> joinedUsers;

    public String getActDate() {
        return actDate;
    }

    public void setActDate(String actDate) {
        this.actDate = actDate;
    }

    public String getActUuid() {
        return actUuid;
    }

    public void setActUuid(String actUuid) {
        this.actUuid = actUuid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ArrayList<UserBasicVO> getJoinedUsers() {
        return joinedUsers;
    }

    public void setJoinedUsers(ArrayList<UserBasicVO> joinedUsers) {
        this.joinedUsers = joinedUsers;
    }
}
