/*
 * Plain holder for one address: one field per value with a getter and setter pair and no checks,
 * so every text field is null and both ints are 0 until set.
 */
package com.galbevo.commonbusiness.entity;

import java.io.Serializable;

/**
 * A delivery address of the user. defaultFlag 1 marks the default one. Serializable, as screens hand
 * it on in intent extras.
 */
public class AddressBean implements Serializable {

    /**
     * Starts at 0 and is never checked here, so an address that was never given an id cannot be
     * told apart from one whose id is 0.
     */
    private int id;
    private String recieverName;
    private String recieverPhone;
    private String province;
    private String city;
    private String address;
    /**
     * An int flag, not a boolean: only the value 1 marks the default address, and every other
     * value, including the unset 0, means not default.
     */
    private int defaultFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public String getRecieverPhone() {
        return recieverPhone;
    }

    public void setRecieverPhone(String recieverPhone) {
        this.recieverPhone = recieverPhone;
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

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
}
