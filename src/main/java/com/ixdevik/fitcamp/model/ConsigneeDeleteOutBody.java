/*
 * Request body naming one address by uuid, sent under the key address_uuid; it has no other field.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

public class ConsigneeDeleteOutBody extends OutBody
{
    private String addressUuid;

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
}
