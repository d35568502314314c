/*
 * Pairs a week number, keyed week_no in JSON, with an image string. weekNo is an int, so it reads
 * 0 when the key is missing.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

@Deprecated
public class WeekPhotoVO {

    private int weekNo;
    private String image;

    @JSONField(name = "week_no")
    public int getWeekNo() {
        return weekNo;
    }

    @JSONField(name = "week_no")
    public void setWeekNo(int weekNo) {
        this.weekNo = weekNo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
