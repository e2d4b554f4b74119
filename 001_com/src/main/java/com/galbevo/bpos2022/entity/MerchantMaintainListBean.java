/*
 * Holds one merchant entry as plain mutable state: fifteen private fields, each read by a getter
 * and written by a setter that stores the value unchanged, with no checks and no derived values.
 * Three int codes (activeStatus, merBuddyType, productType) each sit beside a String message, and
 * nothing here keeps a code and its message in step; merchantTypeMsg has no int code beside it.
 */
package com.galbevo.bpos2022.entity;

public class MerchantMaintainListBean
{
    /**
     * Int fields start at 0 in Java, so an instance whose setter was never called reports 0 here,
     * the same as a code explicitly set to 0.
     */
    public int getActiveStatus() {
        return activeStatus;
    }

    /**
     * String fields start as null, so every String getter returns null until its setter runs.
     */
    public String getActiveStatusMsg() {
        return activeStatusMsg;
    }

    /**
     * createDate is kept as text and never parsed, so its format is whatever the caller set.
     */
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

    /**
     * Any int is accepted, negatives included; the class does not limit codes to a known set or
     * update the matching message.
     */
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

    private int activeStatus;
    private String activeStatusMsg;
    private String createDate;
    private int merBuddyType;
    private String merBuddyTypeMsg;
    private String merMobile;
    private String merName;
    private String merNo;
    private String merRealName;
    private String merRemark;
    private String merchantTypeMsg;
    private String policyName;
    private String policyNo;
    private int productType;
    private String productTypeMsg;
}
