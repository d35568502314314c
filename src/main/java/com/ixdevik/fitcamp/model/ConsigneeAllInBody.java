/*
 * Response listing saved Consignee entries under address_info; both accessors share that key, and
 * the list is null when the key is absent.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.Consignee;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class ConsigneeAllInBody extends InBody
{
    private ArrayList<Consignee> addressInfo;

    @JSONField(name = "address_info" )
    public ArrayList<Consignee> getAddressInfo()
    {
        return addressInfo;
    }

    @JSONField(name = "address_info" )
    public void setAddressInfo( ArrayList<Consignee> addressInfo )
    {
        this.addressInfo = addressInfo;
    }
}
