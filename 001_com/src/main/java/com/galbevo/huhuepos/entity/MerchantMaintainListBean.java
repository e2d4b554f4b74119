/*
 * Holds one merchant row of the paged list returned by HuhuePosApi.getMaintainList, with plain
 * getters and setters and no logic. Status, merchant type and product type each pair an int code
 * with a Msg string, and the setters change them separately, so nothing here keeps code and text
 * in step.
 */
package com.galbevo.huhuepos.entity;

public class MerchantMaintainListBean {

    /**
     * An unset int reads 0, so a 0 code looks the same as one never set.
     */
    private int activeStatus;
    private String activeStatusMsg;
    /**
     * Kept as the raw string given; no date parsing or format check happens here.
     */
    private String createDate;
    private int merBuddyType;
    private String merBuddyTypeMsg;
    /**
     * Mobile and merchant number are strings, so leading zeros and any formatting survive
     * unchanged.
     */
    private String merMobile;
    private String merName;
    private String merNo;
    private String merRealName;
    private String merRemark;
    /**
     * Policy name and number are stored separately, with nothing linking one to the other.
     */
    private String policyName;
    private String policyNo;
    private int productType;
    private String productTypeMsg;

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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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

    public String getMerRemark() {
        return merRemark;
    }

    public void setMerRemark(String merRemark) {
        this.merRemark = merRemark;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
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
}
