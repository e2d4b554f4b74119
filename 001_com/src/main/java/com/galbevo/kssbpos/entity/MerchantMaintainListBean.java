/*
 * Holds one merchant row as plain mutable state, read and written only through its own getters and
 * setters, which do no checks, conversions or linking between fields. Numeric codes sit beside
 * text fields with similar names, such as merchantType and merchantTypeMsg, and each is set on its
 * own, so a caller that changes a code must also set its text if the two are to agree. Fields
 * never set keep Java defaults: null for strings and 0 for ints.
 */
package com.galbevo.kssbpos.entity;

public class MerchantMaintainListBean {

    private String merNo;
    private String merName;
    private String merRealName;
    /**
     * An int, so an unset type reads as 0, which cannot be told apart from a type whose code is 0.
     */
    private int merchantType;
    private String merchantTypeMsg;
    private int merBuddyType;
    private String merBuddyTypeMsg;
    /**
     * Kept as a string that nothing here parses or checks, so any ordering by time needs the
     * caller to parse it first.
     */
    private String createDate;
    private String merMobile;
    private int activeStatus;
    private String activeStatusMsg;
    private String merRemark;
    /**
     * Stored as given; no setter bounds it, so a negative value is held unchanged.
     */
    private int merchantHelpCount;
    private String productTypeMsg;
    private int productType;
    /**
     * policyName and policyNo are separate fields, and no link is kept between them.
     */
    private String policyName;
    private String policyNo;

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

    public int getMerchantHelpCount() {
        return merchantHelpCount;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public String getMerchantTypeMsg() {
        return merchantTypeMsg;
    }

    public String getPolicyName() {
        return policyName;
    }

    public String getPolicyNo() {
        return policyNo;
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

    public void setMerchantHelpCount(int merchantHelpCount) {
        this.merchantHelpCount = merchantHelpCount;
    }

    /**
     * Writes only the code; merchantTypeMsg keeps whatever it held before.
     */
    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public void setMerchantTypeMsg(String merchantTypeMsg) {
        this.merchantTypeMsg = merchantTypeMsg;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductTypeMsg(String productTypeMsg) {
        this.productTypeMsg = productTypeMsg;
    }
}
