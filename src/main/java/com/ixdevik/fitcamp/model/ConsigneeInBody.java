/*
 * Response exposing one Consignee through getNewAddress, whose @JSONField maps it to the
 * new_address key.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.Consignee;
import com.ixdevik.fitcamp.model.base.InBody;

public class ConsigneeInBody extends InBody
{
    private Consignee newAddress;

    @JSONField(name = "new_address" )
    public Consignee getNewAddress()
    {
        return newAddress;
    }

    public void setNewAddress( Consignee newAddress )
    {
        this.newAddress = newAddress;
    }
}
