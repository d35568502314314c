/*
 * Response body holding a list of item details. The annotations on both accessors map the property
 * itemDetail to the item_detail JSON key. The list stays null when the key is absent.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.ItemDetail;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

/**
 * 发现栏目下的条目列表, 键为 item_detail
 */
public class DiscItemInBody extends InBody {

    private ArrayList<ItemDetail> itemDetail;

    @JSONField(name = "item_detail")
    public ArrayList<ItemDetail> getItemDetail() {
        return itemDetail;
    }

    @JSONField(name = "item_detail")
    public void setItemDetail(ArrayList<ItemDetail> itemDetail) {
        this.itemDetail = itemDetail;
    }
}
