/*
 * Describes one shop order for fastjson: the order and goods ids, price fields, shipping state and
 * tracking number, recipient details, user id and a list of GoodsOrder lines. Annotated getter and
 * setter pairs map snake_case keys to camel-case properties. Fields without annotations keep their
 * own names as keys. Every scalar is a string, so values arrive and leave as text with no
 * conversion.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class OrderInfo {

    /**
     * order and orderNumber are separate properties under the keys order and order_number. Neither
     * is derived from the other.
     */
    private String order;
    private String createDatetime;
    private String goodsUuid;
    /**
     * unitPrice, amount and orderTotalAmount are independent strings. Nothing in this class
     * computes the total from unit price times amount, so each is taken as received.
     */
    private String unitPrice;
    private String amount;
    private String size;
    private String color;
    private String orderTotalAmount;
    private String goodsTitle;
    /**
     * send_status is free text. No set of allowed values is enforced here.
     */
    private String sendStatus;
    private String logisticsNumber;
    private String orderNumber;
    /**
     * The recipient fields name, province, city, address and phone have no annotations, so their
     * keys match the field names.
     */
    private String name;
    private String province;
    private String city;
    private String address;
    private String phone;
    private String mailFee;
    private String userUuid;
    /**
     * Held and returned by reference, so changes made through getGoodsList affect this order. It
     * is null when goods_list is absent.
     */
    private ArrayList<GoodsOrder> goodsList;

    /**
     * The user id is read and written under user_uuid, with the key named on both accessors.
     */
    @JSONField(name = "user_uuid")
    public String getUserUuid() {
        return userUuid;
    }

    @JSONField(name = "user_uuid")
    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    @JSONField(name = "create_datetime")
    public String getCreateDatetime() {
        return createDatetime;
    }

    @JSONField(name = "create_datetime")
    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    @JSONField(name = "goods_uuid")
    public String getGoodsUuid() {
        return goodsUuid;
    }

    @JSONField(name = "goods_uuid")
    public void setGoodsUuid(String goodsUuid) {
        this.goodsUuid = goodsUuid;
    }

    @JSONField(name = "unit_price")
    public String getUnitPrice() {
        return unitPrice;
    }

    @JSONField(name = "unit_price")
    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    @JSONField(name = "order_total_amount")
    public String getOrderTotalAmount() {
        return orderTotalAmount;
    }

    @JSONField(name = "order_total_amount")
    public void setOrderTotalAmount(String orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    @JSONField(name = "goods_title")
    public String getGoodsTitle() {
        return goodsTitle;
    }

    @JSONField(name = "goods_title")
    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    @JSONField(name = "send_status")
    public String getSendStatus() {
        return sendStatus;
    }

    @JSONField(name = "send_status")
    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    @JSONField(name = "logistics_number")
    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    @JSONField(name = "logistics_number")
    public void setLogisticsNumber(String logisticsNumber) {
        this.logisticsNumber = logisticsNumber;
    }

    @JSONField(name = "order_number")
    public String getOrderNumber() {
        return orderNumber;
    }

    @JSONField(name = "order_number")
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    @JSONField(name = "mail_fee")
    public String getMailFee() {
        return mailFee;
    }

    @JSONField(name = "mail_fee")
    public void setMailFee(String mailFee) {
        this.mailFee = mailFee;
    }

    @JSONField(name = "goods_list")
    public ArrayList<GoodsOrder> getGoodsList() {
        return goodsList;
    }

    /**
     * Stores the caller's list directly; no copy is made.
     */
    @JSONField(name = "goods_list")
    public void setGoodsList(ArrayList<GoodsOrder> list) {
        this.goodsList = list;
    }

}
