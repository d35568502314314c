package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

public class UnreadInBody extends InBody {
    @JSONField(name = "attend_unread_num")
    private String attendUnread;

    @JSONField(name = "dynmics_unread_num")
    private String circleUnread;

    public String getAttendUnread() {
        return attendUnread;
    }

    public void setAttendUnread(String attendUnread) {
        this.attendUnread = attendUnread;
    }

    public String getCircleUnread() {
        return circleUnread;
    }

    public void setCircleUnread(String circleUnread) {
        this.circleUnread = circleUnread;
    }
}
