/*
 * Plain data holder for one order: user and address identifiers, total amount, credit, goods list
 * and a free-text message, with a nullable Long id. Unlike OrderWait it has no create time and is
 * not among the DAOs DaoSession registers.
 */
package com.ixdevik.fitcamp.db;

public class OrderPay {

    private Long id;
    private String userUuid;
    private String addressUuid;
    /**
     * Money and credit are held as strings, so no parsing or rounding happens here; callers
     * convert when they compute.
     */
    private String totalAmount;
    private String credit;
    /**
     * The goods are one string rather than a collection; any structure inside it is up to the code
     * that writes and reads it.
     */
    private String goodsList;
    private String leaveWord;

    public OrderPay() {
    }

    public OrderPay(Long id) {
        this.id = id;
    }

    public OrderPay(Long id, String userUuid, String addressUuid, String totalAmount, String credit, String goodsList, String leaveWord) {
        this.id = id;
        this.userUuid = userUuid;
        this.addressUuid = addressUuid;
        this.totalAmount = totalAmount;
        this.credit = credit;
        this.goodsList = goodsList;
        this.leaveWord = leaveWord;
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

}
