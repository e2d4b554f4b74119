/*
 * Plain mutable holder for one merchant row in the paged list that
 * JinliApiService.getMerchantMaintainList returns. Each field has a getter and a setter that store
 * and return the value unchanged, with no validation and no defaults beyond Java's zero and null.
 */
package com.galbevo.jinlicard.entity;

public class MerchantMaintainListBean {

    /**
     * Numeric status code, with activeStatusMsg beside it carrying display text. Nothing here
     * keeps the two in step, so setting one does not update the other.
     */
    private int activeStatus;
    private String activeStatusMsg;
    private String createDate;//注册日期
    /**
     * Same code-plus-text pairing as activeStatus: merBuddyTypeMsg is a separate string that the
     * caller must set alongside it.
     */
    private int merBuddyType;
    private String merBuddyTypeMsg;
    private String merMobile;
    private String merName;
    /**
     * Merchant number kept as a String, so any leading zeros or non-digit characters survive as
     * given.
     */
    private String merNo;
    private String merRealName;
    private String merRemark;
    /**
     * policyName and policyNo are independent strings, and the bean does not look one up from the
     * other.
     */
    private String policyName;
    private String policyNo;
    /**
     * Third code-plus-text pair. productType reads 0 when it is never set, which a caller cannot
     * tell apart from an explicit 0.
     */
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
