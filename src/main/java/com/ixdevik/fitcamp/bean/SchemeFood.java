/*
 * Holds one suggested food and its amount, both as strings, mapped to the JSON keys suggest_food
 * and mass by @JSONField on each getter and setter, so the amount keeps whatever text form the
 * JSON gave.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class SchemeFood {
    private String foodName;
    private String amount;

    @JSONField(name = "mass")
    public String getAmount() {
        return amount;
    }

    @JSONField(name = "mass")
    public void setAmount(String amount) {
        this.amount = amount;
    }

    @JSONField(name = "suggest_food")
    public String getFoodName() {
        return foodName;
    }

    @JSONField(name = "suggest_food")
    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }
}
