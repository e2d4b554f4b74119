/*
 * Holds one merchant row as plain fields, each with a getter and setter, and is the element type
 * of the paged merchant list response in BuddyApi. Each int code (product type, active status,
 * buddy type) sits beside a separate String message field. Nothing here derives one from the
 * other, so a caller must set both to keep them in step.
 */
package com.galbevo.bpos2023.entity;

public class MerchantMaintainListBean {

    private String merNo;
    private String merRealName;
    private String merMobile;
    private String createDate;
    private String merRemark;
    /**
     * Numeric product code; its readable text lives in productTypeMsg and is set on its own.
     */
    private int productType;
    /**
     * Defaults to 0 until setActiveStatus is called, and activeStatusMsg is not updated with it.
     */
    private int activeStatus;
    private String policyNo;
    private String policyName;
    private String activeStatusMsg;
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

    /**
     * Returns merName, a field separate from merRealName; each has its own setter.
     */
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

    /**
     * These three fields are declared after the accessors that use them, which Java allows. The
     * int field defaults to 0 and the String fields to null until set.
     */
    private int merBuddyType;
    private String merBuddyTypeMsg;
    private String merName;


}
