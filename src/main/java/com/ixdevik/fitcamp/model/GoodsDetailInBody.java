/*
 * Carries one Goods detail and a list of suggested Goods, each bound to a snake_case JSON key by
 * fastjson annotations on its getter and setter.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.Goods;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class GoodsDetailInBody extends InBody {

    //商品详情
    private Goods goodsDetail;
    //推荐商品
    private ArrayList<Goods> suggestGoods;

    /**
     * Getter and setter both name goods_detail. If they differed, the value would be read from one
     * key and written under another.
     */
    @JSONField(name = "goods_detail")
    public Goods getGoodsDetail() {
        return goodsDetail;
    }

    @JSONField(name = "goods_detail")
    public void setGoodsDetail(Goods goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    @JSONField(name = "suggest_goods")
    public ArrayList<Goods> getSuggestGoods() {
        return suggestGoods;
    }

    @JSONField(name = "suggest_goods")
    public void setSuggestGoods(ArrayList<Goods> suggestGoods) {
        this.suggestGoods = suggestGoods;
    }
}
