package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 食物. Read from the assets punch_food/*.json and sent in the food list of a meal punch.
 * calPerUnit is kcal per 100 g; amount is the eaten mass in grams (or units for a custom food) and
 * calEat its kcal.
 */
public class FoodVO {

    private String id;
    private String name;
    private int amount;
    private int calEat;
    private int calPerUnit;
    private String unit;
    /**
     * "0".."4" 分类, "custom" 自定义食物, "hello1".."hello3" 列表中的分段标题行.
     */
    private String remark;
    //本地列表中的位置
    private int position;
    //量词单位, 没有时按克计
    private List<SpecUnit> specUnits;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @JSONField(name = "cal_eat")
    public int getCalEat() {
        return calEat;
    }

    @JSONField(name = "cal_eat")
    public void setCalEat(int calEat) {
        this.calEat = calEat;
    }

    @JSONField(name = "cal_per_unit")
    public int getCalPerUnit() {
        return calPerUnit;
    }

    @JSONField(name = "cal_per_unit")
    public void setCalPerUnit(int calPerUnit) {
        this.calPerUnit = calPerUnit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @JSONField(name = "spec_units")
    public List<SpecUnit> getSpecUnits() {
        return specUnits;
    }

    @JSONField(name = "spec_units")
    public void setSpecUnits(List<SpecUnit> specUnits) {
        this.specUnits = specUnits;
    }
}
