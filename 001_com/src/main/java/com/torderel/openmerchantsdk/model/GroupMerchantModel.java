/*
 * Serializable carrier for a group merchant's application: owner name, ID number and mobile,
 * business name, address, registration region and scope, contact phone, opening date, settlement
 * cycle, linked SN codes and merchant number. All data sits in private fields reached only through
 * getters and setters that store and return values unchanged, with no validation or defaults.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupMerchantModel implements Serializable {
    //    真实姓名
    private String userName;
    //    身份证号
    private String cardId;
    //    手机号
    private String mobile;

    //    商户名称
    private String merchantName;
    //    经营地址
    private String businessAddress;
    //    商户简称
    private String brandMchtName;
    //    工商所在地
    private String businessRegionName;
    //    经营范围
    private String busScope;
    //    联系电话
    private String contPhone;
    //    开店日期
    private String regDate;
    //    结算周期T+几
    private String settleCycles;

    //    关联SN码
    private ArrayList<String> boxSn;

    /**
     * Starts null until setMerchantNO assigns it; nothing here derives it from the other fields.
     */
    private String merchantNO;

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this model.
     */
    public ArrayList<String> getBoxSn() {
        return boxSn;
    }

    public String getBrandMchtName() {
        return brandMchtName;
    }

    public String getBusScope() {
        return busScope;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getBusinessRegionName() {
        return businessRegionName;
    }

    public String getCardId() {
        return cardId;
    }

    public String getContPhone() {
        return contPhone;
    }

    public String getMerchantNO() {
        return merchantNO;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getSettleCycles() {
        return settleCycles;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Keeps the caller's list by reference rather than copying it; passing null clears it.
     */
    public void setBoxSn(ArrayList<String> boxSn) {
        this.boxSn = boxSn;
    }

    public void setBrandMchtName(String brandMchtName) {
        this.brandMchtName = brandMchtName;
    }

    public void setBusScope(String busScope) {
        this.busScope = busScope;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public void setBusinessRegionName(String businessRegionName) {
        this.businessRegionName = businessRegionName;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setContPhone(String contPhone) {
        this.contPhone = contPhone;
    }

    public void setMerchantNO(String merchantNO) {
        this.merchantNO = merchantNO;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    /**
     * Stored as text exactly as given; nothing here checks that it holds a T+n day count.
     */
    public void setSettleCycles(String settleCycles) {
        this.settleCycles = settleCycles;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
