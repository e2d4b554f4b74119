/*
 * Mutable holder for one merchant row of a list: a number, mobile, names, remark and creation
 * date, plus three int codes, each paired with a display message. Every field has a plain getter
 * and setter with no checks or conversions.
 */
package com.galbevo.spos.entity;

public class MerchantMaintainListBean {

    /**
     * String fields stay null until set; int codes default to 0, so an unset code reads the same
     * as a real 0.
     */
    private String merNo;
    /**
     * Each int code is stored beside a ready-made message string. The class does not derive one
     * from the other, so both must be set for them to agree.
     */
    private int merBuddyType;
    private String merBuddyTypeMsg;
    private int productType;
    private String productTypeMsg;
    private String merMobile;
    private String merName;
    private String merRealName;
    private int activeStatus;
    private String activeStatusMsg;
    private String merRemark;
    /**
     * Kept as a String, so no date parsing or validation happens in this class.
     */
    private String createDate;

    public String getMerNo() {
        return merNo;
    }

    /**
     * Setters overwrite the field without checks; null and empty strings are stored as given.
     */
    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public int getMerBuddyType() {
        return merBuddyType;
    }

    public void setMerBuddyType(int merBuddyType) {
        this.merBuddyType = merBuddyType;
    }

    public String getMerBuddyTypeMsg() {
        return merBuddyTypeMsg;
    }

    public void setMerBuddyTypeMsg(String merBuddyTypeMsg) {
        this.merBuddyTypeMsg = merBuddyTypeMsg;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getProductTypeMsg() {
        return productTypeMsg;
    }

    public void setProductTypeMsg(String productTypeMsg) {
        this.productTypeMsg = productTypeMsg;
    }

    public String getMerMobile() {
        return merMobile;
    }

    public void setMerMobile(String merMobile) {
        this.merMobile = merMobile;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getMerRealName() {
        return merRealName;
    }

    public void setMerRealName(String merRealName) {
        this.merRealName = merRealName;
    }

    /**
     * Returns the stored code only; the matching text comes from getActiveStatusMsg.
     */
    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getActiveStatusMsg() {
        return activeStatusMsg;
    }

    public void setActiveStatusMsg(String activeStatusMsg) {
        this.activeStatusMsg = activeStatusMsg;
    }

    public String getMerRemark() {
        return merRemark;
    }

    public void setMerRemark(String merRemark) {
        this.merRemark = merRemark;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
