/*
 * Data holder for an order record stored through OrderWaitDao in DaoSession, with the same fields
 * as OrderPay plus a creation time, all as strings except the Long id.
 */
package com.ixdevik.fitcamp.db;

public class OrderWait {

    /**
     * Id is a nullable Long, so an object built with the no-argument constructor has no key until
     * one is set.
     */
    private Long id;
    private String userUuid;
    private String addressUuid;
    private String totalAmount;
    private String credit;
    private String goodsList;
    private String leaveWord;
    /**
     * The creation time is a string; no format is checked here, so ordering or comparing records
     * by it depends on what writers put in.
     */
    private String createDatetime;

    public OrderWait() {
    }

    public OrderWait(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order; two adjacent String parameters swapped by a caller would
     * compile and silently mix fields, since every field but id is a String.
     */
    public OrderWait(Long id, String userUuid, String addressUuid, String totalAmount, String credit, String goodsList, String leaveWord, String createDatetime) {
        this.id = id;
        this.userUuid = userUuid;
        this.addressUuid = addressUuid;
        this.totalAmount = totalAmount;
        this.credit = credit;
        this.goodsList = goodsList;
        this.leaveWord = leaveWord;
        this.createDatetime = createDatetime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getAddressUuid() {
        return addressUuid;
    }

    public void setAddressUuid(String addressUuid) {
        this.addressUuid = addressUuid;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(String goodsList) {
        this.goodsList = goodsList;
    }

    public String getLeaveWord() {
        return leaveWord;
    }

    public void setLeaveWord(String leaveWord) {
        this.leaveWord = leaveWord;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

}
