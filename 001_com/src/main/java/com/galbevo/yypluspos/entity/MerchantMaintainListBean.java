/*
 * Holds one merchant list entry as plain mutable fields, each with a getter and a setter, and has
 * no checks or logic of its own. The numeric codes for active status, buddy type and product type
 * each sit beside a separate Msg string. Nothing in the class keeps a code and its text in step,
 * so a caller that changes one must also change the other. Before any setter runs, int fields read
 * 0 and String fields read null.
 */
package com.galbevo.yypluspos.entity;

public class MerchantMaintainListBean {
    /**
     * Status code; 0 is also what an unset entry holds, so a 0 here cannot tell an unset entry
     * from a real 0 code.
     */
    private int activeStatus;

    private String activeStatusMsg;

    /**
     * Kept as a raw String, with no parsing or format check done here.
     */
    private String createDate;

    private int merBuddyType;

    private String merBuddyTypeMsg;

    private String merMobile;

    private String merName;

    /**
     * Merchant number held as text, so leading zeros and non-digits pass through unchanged.
     */
    private String merNo;

    private String merRealName;

    private String merRemark;

    private String policyName;

    /**
     * Policy number is kept beside its display name, and the two are set separately.
     */
    private String policyNo;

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
