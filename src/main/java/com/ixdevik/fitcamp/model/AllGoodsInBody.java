/*
 * Holds a goods listing response: several per-category counts and a list of Goods, bound by
 * fastjson. Every getter and setter pair carries the same @JSONField name, so reading and writing
 * use one key per field. The counts are Strings, not numbers, so callers must parse them and
 * handle null when a key is missing.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.Goods;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class AllGoodsInBody extends InBody
{
    private String allGoodsNum;
    private String zhiNengChengNum;
    private String peiCanNum;
    private String zhouBianNum;
    private String buPinNum;
    private String equipNum;
    private ArrayList<Goods> goodsList;

    /**
     * Key names keep the server's mixed casing exactly as written, for example PeiCan_num beside
     * equip_num, so each annotation must be copied character for character.
     */
    @JSONField(name = "all_goods_num" )
    public String getAllGoodsNum()
    {
        return allGoodsNum;
    }

    @JSONField(name = "all_goods_num" )
    public void setAllGoodsNum( String allGoodsNum )
    {
        this.allGoodsNum = allGoodsNum;
    }

    @JSONField(name = "ZhiNengCheng_num" )
    public String getZhiNengChengNum()
    {
        return zhiNengChengNum;
    }

    @JSONField(name = "ZhiNengCheng_num" )
    public void setZhiNengChengNum( String zhiNengChengNum )
    {
        this.zhiNengChengNum = zhiNengChengNum;
    }

    @JSONField(name = "PeiCan_num" )
    public String getPeiCanNum()
    {
        return peiCanNum;
    }

    @JSONField(name = "PeiCan_num" )
    public void setPeiCanNum( String peiCanNum )
    {
        this.peiCanNum = peiCanNum;
    }

    @JSONField(name = "ZhouBian_num" )
    public String getZhouBianNum()
    {
        return zhouBianNum;
    }

    @JSONField(name = "ZhouBian_num" )
    public void setZhouBianNum( String zhouBianNum )
    {
        this.zhouBianNum = zhouBianNum;
    }

    @JSONField(name = "BuPin_num" )
    public String getBuPinNum()
    {
        return buPinNum;
    }

    @JSONField(name = "BuPin_num" )
    public void setBuPinNum( String buPinNum )
    {
        this.buPinNum = buPinNum;
    }

    @JSONField(name = "equip_num" )
    public String getEquipNum()
    {
        return equipNum;
    }

    @JSONField(name = "equip_num" )
    public void setEquipNum( String equipNum )
    {
        this.equipNum = equipNum;
    }

    /**
     * goods_list stays null when the key is absent; an empty list arrives only if the server sends
     * an empty array.
     */
    @JSONField(name = "goods_list" )
    public ArrayList<Goods> getGoodsList()
    {
        return goodsList;
    }

    @JSONField(name = "goods_list" )
    public void setGoodsList( ArrayList<Goods> goodsList )
    {
        this.goodsList = goodsList;
    }
}
