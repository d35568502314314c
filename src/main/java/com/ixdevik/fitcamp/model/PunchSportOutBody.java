/*
 * Builds the body for a sport punch: a time under true_publish_time, an image string and a list of
 * SportVO entries. The setters return this, so they can be chained.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.SportVO;
import com.ixdevik.fitcamp.model.base.OutBody;

import java.util.List;

public class PunchSportOutBody extends OutBody {

    private String time;
    private String image;

    //运动内容
    private List<SportVO> sports;

    @JSONField(name = "true_publish_time")
    public String getTime() {
        return time;
    }

    @JSONField(name = "true_publish_time")
    public PunchSportOutBody setTime(String time) {
        this.time = time;
        return this;
    }

    public String getImage() {
        return image;
    }

    public PunchSportOutBody setImage(String image) {
        this.image = image;
        return this;
    }

    /**
     * sports keeps its field name as key, unlike time.
     */
    public List<SportVO> getSports() {
        return sports;
    }

    public PunchSportOutBody setSports(List<SportVO> sports) {
        this.sports = sports;
        return this;
    }
}
