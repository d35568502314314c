/*
 * Pairs an item name with its price, both kept as strings under the JSON keys item_name and
 * item_price. The price is not parsed, so its numeric format is whatever the JSON gave.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class SkuItem {

    private String itemName;
    private String itemPrice;

    @JSONField(name = "item_name")
    public String getItemName() {
        return itemName;
    }

    @JSONField(name = "item_name")
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @JSONField(name = "item_price")
    public String getItemPrice() {
        return itemPrice;
    }

    @JSONField(name = "item_price")
    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }
}
