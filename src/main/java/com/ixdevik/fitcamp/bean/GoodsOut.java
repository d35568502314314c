/*
 * Carries one goods item for fastjson, mapping snake_case keys such as goods_uuid, present_price,
 * image_url_list, mail_fee and leave_word onto camel-case properties. Title, number, size and
 * color have no annotation and use their own names as keys. Prices, quantity and fees are kept as
 * strings, so nothing here parses, totals or validates them.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class GoodsOut {

    private String title;
    private String goodsUuid;
    /**
     * The price is kept exactly as received. Any arithmetic must parse it first, and a non-numeric
     * value is not caught here.
     */
    private String presentPrice;
    private String number;
    private String size;
    private String color;
    /**
     * Assigned and returned as the same reference, so edits made through getImageUrlList change
     * this object's list. It is null when the key is absent.
     */
    private ArrayList<String> imageUrlList;
    private String mailFee;
    private String leaveWord;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Each annotated pair names the key on both the getter and the setter, so one key serves both
     * writing and reading.
     */
    @JSONField(name = "goods_uuid")
    public String getGoodsUuid() {
        return goodsUuid;
    }

    @JSONField(name = "goods_uuid")
    public void setGoodsUuid(String goodsUuid) {
        this.goodsUuid = goodsUuid;
    }

    @JSONField(name = "present_price")
    public String getPresentPrice() {
        return presentPrice;
    }

    @JSONField(name = "present_price")
    public void setPresentPrice(String presentPrice) {
        this.presentPrice = presentPrice;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @JSONField(name = "image_url_list")
    public ArrayList<String> getImageUrlList() {
        return imageUrlList;
    }

    @JSONField(name = "image_url_list")
    public void setImageUrlList(ArrayList<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    @JSONField(name = "mail_fee")
    public String getMailFee() {
        return mailFee;
    }

    @JSONField(name = "mail_fee")
    public void setMailFee(String mailFee) {
        this.mailFee = mailFee;
    }

    @JSONField(name = "leave_word")
    public String getLeaveWord() {
        return leaveWord;
    }

    @JSONField(name = "leave_word")
    public void setLeaveWord(String leaveWord) {
        this.leaveWord = leaveWord;
    }
}
