/*
 * Holds one merchant record as plain fields with a getter and setter each, and no logic: every
 * getter returns its field unchanged and every setter overwrites just its own field. Fields never
 * set keep Java defaults, 0 for the int fields and null for the strings.
 */
package com.galbevo.ksspos.entity;

public class MerchantMaintainListBean {

    /**
     * Each int code here has a text companion field (activeStatus and activeStatusMsg,
     * merBuddyType and merBuddyTypeMsg, productType and productTypeMsg); nothing in the class
     * keeps a pair in step, so setting one leaves the other as it was.
     */
    private int activeStatus;
    private String activeStatusMsg;
    /**
     * The date is kept as a String and is not parsed or checked here.
     */
    private String createDate;
    private int merBuddyType;
    private String merBuddyTypeMsg;
    /**
     * Mobile and merchant number are Strings, so leading zeros or other characters survive as
     * given.
     */
    private String merMobile;
    private String merName;
    private String merNo;
    private String merRealName;
    private String merRemark;
    private int productType;
    private String productTypeMsg;

    public int getActiveStatus() {
        return activeStatus;
    }

    public String getActiveStatusMsg() {
        return activeStatusMsg;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getMerBuddyType() {
        return merBuddyType;
    }

    public String getMerBuddyTypeMsg() {
        return merBuddyTypeMsg;
    }

    public String getMerMobile() {
        return merMobile;
    }

    public String getMerName() {
        return merName;
    }

    public String getMerNo() {
        return merNo;
    }

    public String getMerRealName() {
        return merRealName;
    }

    public String getMerRemark() {
        return merRemark;
    }

    public int getProductType() {
        return productType;
    }

    public String getProductTypeMsg() {
        return productTypeMsg;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setActiveStatusMsg(String activeStatusMsg) {
        this.activeStatusMsg = activeStatusMsg;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setMerBuddyType(int merBuddyType) {
        this.merBuddyType = merBuddyType;
    }

    public void setMerBuddyTypeMsg(String merBuddyTypeMsg) {
        this.merBuddyTypeMsg = merBuddyTypeMsg;
    }

    public void setMerMobile(String merMobile) {
        this.merMobile = merMobile;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setMerRealName(String merRealName) {
        this.merRealName = merRealName;
    }

    public void setMerRemark(String merRemark) {
        this.merRemark = merRemark;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductTypeMsg(String productTypeMsg) {
        this.productTypeMsg = productTypeMsg;
    }
}
