/*
 * Holds one delivery address. Only the id is renamed: the annotations on both accessors map it to
 * address_uuid, so reading and writing use the same key. The object is also stored and passed as
 * JSON, so renaming a property or dropping an annotation would make saved copies lose that field
 * when read back.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 收货地址. Also kept as JSON in CacheCenter (the default address) and passed between screens as
 * JSON, so it round-trips through the same keys.
 */
public class Consignee {

    private String addressUuid;
    //收货人
    private String name;
    /**
     * The phone number is kept as text, so leading zeros and a plus sign are preserved.
     */
    private String phone;
    private String province;
    private String city;
    //详细地址
    private String address;

    @JSONField(name = "address_uuid")
    public String getAddressUuid() {
        return addressUuid;
    }

    @JSONField(name = "address_uuid")
    public void setAddressUuid(String addressUuid) {
        this.addressUuid = addressUuid;
    }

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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
