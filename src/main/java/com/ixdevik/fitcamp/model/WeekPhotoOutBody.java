/*
 * Carries a list of WeekPhotoVO under image_per_week, bound through the getter and setter
 * annotations. setWeekPhotos returns this, so the body can be built in one chained call.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.WeekPhotoVO;
import com.ixdevik.fitcamp.model.base.OutBody;

import java.util.ArrayList;

public class WeekPhotoOutBody extends OutBody {
    //周照片
    private ArrayList<WeekPhotoVO> weekPhotos;

    @JSONField(name = "image_per_week")
    public ArrayList<WeekPhotoVO> getWeekPhotos() {
        return weekPhotos;
    }

    @JSONField(name = "image_per_week")
    public WeekPhotoOutBody setWeekPhotos(ArrayList<WeekPhotoVO> weekPhotos) {
        this.weekPhotos = weekPhotos;
        return this;
    }
}
