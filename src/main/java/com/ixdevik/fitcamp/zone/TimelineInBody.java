/*
 * Response body holding one page of timeline posts, read from and written to the JSON field
 * dynamics_list by fastjson through the annotated getter and setter.
 */
package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class TimelineInBody extends InBody {
    private ArrayList<TimelineVO> list;

    @JSONField(name = "dynamics_list")
    public ArrayList<TimelineVO> getList() {
        return list;
    }

    @JSONField(name = "dynamics_list")
    public void setList(ArrayList<TimelineVO> list) {
        this.list = list;
    }
}
