/*
 * Holds one GOODS_INFO row as a plain object that GoodsInfoDao fills from a cursor and binds into
 * insert and update statements. Every column except the key is kept as text.
 */
package com.ixdevik.fitcamp.db;

/**
 * A shopping cart row: the fields of bean.GoodsOut plus the owner's uuid. imageUrlList is the
 * list as JSON text.
 */
public class GoodsInfo {

    /**
     * Stays null until the row is inserted. A null id binds nothing, so SQLite picks the new key,
     * and GoodsInfoDao.updateKeyAfterInsert then writes that rowId back here.
     */
    private Long id;
    private String userUuid;
    private String goodsUuid;
    private String title;
    private String presentPrice;
    /**
     * The count is kept as text, as the prices are, so any arithmetic on it must parse the string
     * first.
     */
    private String number;
    private String size;
    private String color;
    private String imageUrlList;
    private String mailFee;
    private String leaveWord;

    /**
     * Leaves every field null, including id, so a row saved from this object gets a fresh key.
     */
    public GoodsInfo() {
    }

    /**
     * The parameter order is column order 0 to 10, and GoodsInfoDao.readEntity passes its values
     * by position. Since ten parameters are all String, swapping two of them still compiles but
     * puts values into the wrong fields.
     */
    public GoodsInfo(Long id, String userUuid, String goodsUuid, String title, String presentPrice, String number, String size, String color, String imageUrlList, String mailFee, String leaveWord) {
        this.id = id;
        this.userUuid = userUuid;
        this.goodsUuid = goodsUuid;
        this.title = title;
        this.presentPrice = presentPrice;
        this.number = number;
        this.size = size;
        this.color = color;
        this.imageUrlList = imageUrlList;
        this.mailFee = mailFee;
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

    public String getGoodsUuid() {
        return goodsUuid;
    }

    public void setGoodsUuid(String goodsUuid) {
        this.goodsUuid = goodsUuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPresentPrice() {
        return presentPrice;
    }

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

    public String getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(String imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public String getMailFee() {
        return mailFee;
    }

    public void setMailFee(String mailFee) {
        this.mailFee = mailFee;
    }

    public String getLeaveWord() {
        return leaveWord;
    }

    public void setLeaveWord(String leaveWord) {
        this.leaveWord = leaveWord;
    }
}
