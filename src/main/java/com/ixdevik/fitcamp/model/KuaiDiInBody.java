/*
 * Holds the list of KuaiDiItem entries under goods_kuaidi. The annotation on both getter and
 * setter keeps reading and writing on that same key.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.KuaiDiItem;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class KuaiDiInBody extends InBody {

    private ArrayList<KuaiDiItem> goodsKuaidi;

    @JSONField(name = "goods_kuaidi")
    public ArrayList<KuaiDiItem> getGoodsKuaidi() {
        return goodsKuaidi;
    }

    @JSONField(name = "goods_kuaidi")
    public void setGoodsKuaidi(ArrayList<KuaiDiItem> goodsKuaidi) {
        this.goodsKuaidi = goodsKuaidi;
    }
}
