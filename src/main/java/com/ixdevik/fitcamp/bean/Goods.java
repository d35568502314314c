package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 商品 as listed and shown in detail. It carries the GoodsOut fields (title, goods_uuid,
 * present_price, image_url_list, mail_fee) plus its description, original price and SKU list.
 * image_url_list[0] is the cover; origin_price "0" hides the struck-through price.
 */
public class Goods extends GoodsOut {

    private String description;
    private String originPrice;
    private ArrayList<SkuItem> sku;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @JSONField(name = "origin_price")
    public String getOriginPrice() {
        return originPrice;
    }

    @JSONField(name = "origin_price")
    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    /**
     * The mail fee (mail_fee), under the name the goods screens call.
     */
    public String getMainFee() {
        return getMailFee();
    }

    public ArrayList<SkuItem> getSku() {
        return sku;
    }

    public void setSku(ArrayList<SkuItem> sku) {
        this.sku = sku;
    }
}
