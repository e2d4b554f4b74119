/*
 * Holds one merchant row, the element type of the merchant list request in FzgApiService, with
 * plain getters and setters and no logic. Several values come in pairs: an int code sits next to a
 * String text (product type, buddy type, active status). Nothing in the class keeps the two in
 * step, so callers set and read each one separately.
 */
package com.galbevo.fzg.entity;

public class MerchantMaintainListBean {

    private String merNo;
    private String merName;
    private String policyNo;
    private String policyName;
    /**
     * Int code whose text lives in productTypeMsg. An unset value reads as 0, not null, so 0
     * cannot be told apart from a missing value here.
     */
    private int productType;
    private String productTypeMsg;
    private int merBuddyType;
    private String merBuddyTypeMsg;
    private String merRealName;
    private String merMobile;
    /**
     * Kept as a String with no parsing or format check, so any text given to the setter comes back
     * unchanged.
     */
    private String createDate;
    /**
     * Reads as 0 until set. The matching text is in activeStatusMsg and is not derived from this
     * code.
     */
    private int activeStatus;
    private String activeStatusMsg;
    private String merRemark;

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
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

    public String getMerRealName() {
        return merRealName;
    }

    public void setMerRealName(String merRealName) {
        this.merRealName = merRealName;
    }

    public String getMerMobile() {
        return merMobile;
    }

    public void setMerMobile(String merMobile) {
        this.merMobile = merMobile;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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

    public String getMerRemark() {
        return merRemark;
    }

    public void setMerRemark(String merRemark) {
        this.merRemark = merRemark;
    }
}
