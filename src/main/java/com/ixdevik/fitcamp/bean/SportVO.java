/*
 * Holds one sport entry in JSON-mapped form: id, name, calorie figures under cal and
 * cal_perkg_permin, coefficient, type, kind and amount, plus schedule text such as duration, group
 * counts, plan and sport time. valueStr is kept out of JSON entirely and is only set and read in
 * code. clone gives a field-by-field copy that can be changed without touching the source entry.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Implements Cloneable so that super.clone() in clone() does not throw CloneNotSupportedException.
 */
public class SportVO implements Cloneable {
    private int id;
    private String name;
    private int calorie;
    private float coefficient;
    private String detail;
    private int type;
    private float amount;
    private int position;
    private String sportTime;//运动时间

    /**
     * Marked to be left out of both JSON output and input, so its value comes only from
     * setValueStr.
     */
    @JSONField(serialize = false, deserialize = false)
    private String valueStr;

    private String kind;

    private String duration;
    private String groupNum;
    private String numberGroup;
    private String plan;
    private float unitCount;

    public String getSportTime() {
        return sportTime;
    }

    public void setSportTime(String sportTime) {
        this.sportTime = sportTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @JSONField(name = "kind")
    public String getKind() {
        return kind;
    }

    @JSONField(name = "kind")
    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    public String getNumberGroup() {
        return numberGroup;
    }

    public void setNumberGroup(String numberGroup) {
        this.numberGroup = numberGroup;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public float getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(float unitCount) {
        this.unitCount = unitCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The int calorie is exposed under the JSON key cal.
     */
    @JSONField(name = "cal")
    public int getCalorie() {
        return calorie;
    }

    @JSONField(name = "cal")
    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public float getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
    }

    /**
     * detail holds the cal_perkg_permin value as a String, not a number, so it must be parsed
     * before any arithmetic.
     */
    @JSONField(name = "cal_perkg_permin")
    public String getDetail() {
        return detail;
    }

    @JSONField(name = "cal_perkg_permin")
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /**
     * Object.clone copies each field. Every field is a primitive or an immutable String, so the
     * copy shares no mutable state with the original. If cloning throws, the same instance is
     * returned, and edits to the result then change this object too.
     */
    @Override
    public SportVO clone() {
        SportVO o;
        try {
            o = (SportVO) super.clone();
        } catch (Exception e) {
            o = this;
        }
        return o;
    }

    /**
     * Prints id, name, calorie, coefficient, detail, type, amount and valueStr in that order.
     */
    @Override
    public String toString() {
        return "SportVO{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", calorie=" + calorie +
                ", coefficient=" + coefficient +
                ", detail='" + detail + '\'' +
                ", type=" + type +
                ", amount=" + amount +
                ", valueStr='" + valueStr + '\'' +
                '}';
    }
}
