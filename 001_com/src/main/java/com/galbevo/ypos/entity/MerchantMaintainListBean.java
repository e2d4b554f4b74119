/*
 * Holds one merchant row as plain fields with getters and setters and no logic of its own. Three
 * attributes come in pairs: an int code plus a String message for the same attribute. The pairs
 * are buddy type, product type and activation status. The code can be compared in logic while the
 * message is shown as text. Contact details, a remark and a creation date are kept as Strings
 * exactly as received.
 */
package com.galbevo.ypos.entity;

/**
 * Nothing is validated or derived here, so an absent int field reads as 0 and an absent String as
 * null.
 */
public class MerchantMaintainListBean {

    private String merName;
    private String merNo;
    private String merRealName;
    /**
     * Read together with merBuddyTypeMsg; the class does nothing to keep the code and its text in
     * step.
     */
    private int merBuddyType;
    private String merBuddyTypeMsg;
    private int productType;
    private String productTypeMsg;
    /**
     * The meaning of each activeStatus value is not defined here; only activeStatusMsg carries
     * readable text.
     */
    private int activeStatus;
    private String activeStatusMsg;
    private String merMobile;
    private String merRemark;
    /**
     * Held as a String, so any date arithmetic or ordering needs parsing by the caller.
     */
    private String createDate;

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public String getMerRealName() {
        return merRealName;
    }

    public void setMerRealName(String merRealName) {
        this.merRealName = merRealName;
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

    public String getMerMobile() {
        return merMobile;
    }

    public void setMerMobile(String merMobile) {
        this.merMobile = merMobile;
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
