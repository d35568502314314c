/*
 * Builds the body for a food punch: a time, an image string, a meal type and a list of FoodVO
 * entries. Every setter returns this, so all fields can be filled in one chain.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.FoodVO;
import com.ixdevik.fitcamp.model.base.OutBody;

import java.util.List;

public class PunchFoodOutBody extends OutBody {

    //线下补打卡
    private String time;
    //图片
    private String image;
    //"breakfast", "lunch", "dinner", "latenightsnack", "extramael"；对应“早餐”，“午餐”，“晚餐”
    private String type;
    //填写食物详情
    private List<FoodVO> food;

    /**
     * time travels under true_publish_time. image, type and food have no annotation and keep their
     * own names as keys. type is free text here, so nothing rejects a value outside the listed
     * meals.
     */
    @JSONField(name = "true_publish_time")
    public String getTime() {
        return time;
    }

    @JSONField(name = "true_publish_time")
    public PunchFoodOutBody setTime(String time) {
        this.time = time;
        return this;
    }

    public String getImage() {
        return image;
    }

    public PunchFoodOutBody setImage(String image) {
        this.image = image;
        return this;
    }

    public String getType() {
        return type;
    }

    public PunchFoodOutBody setType(String type) {
        this.type = type;
        return this;
    }

    public List<FoodVO> getFood() {
        return food;
    }

    public PunchFoodOutBody setFood(List<FoodVO> food) {
        this.food = food;
        return this;
    }
}
