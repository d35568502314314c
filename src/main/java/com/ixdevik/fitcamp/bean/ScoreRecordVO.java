/*
 * Holds one score record as five strings: an amount under token_money, a type, a description, an
 * image type under image_type and a creation time under create_datetime. The @JSONField names on
 * each getter and setter pair map the snake_case keys, while type and description use their
 * default names. Nothing is parsed, so the amount and time keep whatever text form the JSON gave.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ScoreRecordVO {

    private String tokenMoney;
    private String type;
    private String description;
    private String imageType;
    private String createDatetime;

    @JSONField(name = "token_money")
    public String getTokenMoney() {
        return tokenMoney;
    }

    @JSONField(name = "token_money")
    public void setTokenMoney(String tokenMoney) {
        this.tokenMoney = tokenMoney;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @JSONField(name = "image_type")
    public String getImageType() {
        return imageType;
    }

    @JSONField(name = "image_type")
    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    @JSONField(name = "create_datetime")
    public String getCreateDatetime() {
        return createDatetime;
    }

    @JSONField(name = "create_datetime")
    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }
}
