/*
 * Request body with a user uuid, an address uuid, a list of GoodsOut lines, a total amount, a
 * message, a creation time and credit. Most accessor pairs map to snake_case keys through
 * @JSONField; credit and createDatetime have none, so they go out under their bean property names.
 * Amounts and times are Strings, so formatting is left to the caller.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.GoodsOut;
import com.ixdevik.fitcamp.model.base.OutBody;

import java.util.ArrayList;

public class BuyGoodsOutBody extends OutBody
{
    private String userUuid;
    private String addressUuid;
    private ArrayList<GoodsOut> goodsList;
    /**
     * totalAmount is a String, and nothing in this class checks it against goodsList.
     */
    private String totalAmount;
    private String leaveWord;
    private String createDatetime;
    private String credit;


    @JSONField(name = "user_uuid" )
    public String getUserUuid()
    {
        return userUuid;
    }

    @JSONField(name = "user_uuid" )
    public void setUserUuid( String userUuid )
    {
        this.userUuid = userUuid;
    }

    @JSONField(name = "address_uuid" )
    public String getAddressUuid()
    {
        return addressUuid;
    }

    @JSONField(name = "address_uuid" )
    public void setAddressUuid( String addressUuid )
    {
        this.addressUuid = addressUuid;
    }

    @JSONField(name = "goods_list" )
    public ArrayList<GoodsOut> getGoodsList()
    {
        return goodsList;
    }

    @JSONField(name = "goods_list" )
    public void setGoodsList( ArrayList<GoodsOut> goodsList )
    {
        this.goodsList = goodsList;
    }

    @JSONField(name = "total_amount" )
    public String getTotalAmount()
    {
        return totalAmount;
    }

    @JSONField(name = "total_amount" )
    public void setTotalAmount( String totalAmount )
    {
        this.totalAmount = totalAmount;
    }

    public String getCredit()
    {
        return credit;
    }

    public void setCredit( String credit )
    {
        this.credit = credit;
    }

    @JSONField(name = "leave_word" )
    public String getLeaveWord()
    {
        return leaveWord;
    }

    @JSONField(name = "leave_word" )
    public void setLeaveWord( String leaveWord )
    {
        this.leaveWord = leaveWord;
    }

    public String getCreateDatetime()
    {
        return createDatetime;
    }

    public void setCreateDatetime( String createDatetime )
    {
        this.createDatetime = createDatetime;
    }
}
