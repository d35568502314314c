/*
 * Extends ConsigneeAddOutBody with an address_uuid, so an edit sends the parent's fields plus the
 * uuid of the address being changed.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ConsigneeEditOutBody extends ConsigneeAddOutBody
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
