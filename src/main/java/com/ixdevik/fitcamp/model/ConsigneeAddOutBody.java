/*
 * Plain request body for adding a delivery address, with three string properties serialized under
 * their own names.
 */
package com.ixdevik.fitcamp.model;

import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 新增收件地址: name, phone, address. ConsigneeEditOutBody 在此之上加 address_uuid.
 */
public class ConsigneeAddOutBody extends OutBody {

    private String name;
    /**
     * Kept as a string, so leading zeros or a plus sign are sent intact.
     */
    private String phone;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
