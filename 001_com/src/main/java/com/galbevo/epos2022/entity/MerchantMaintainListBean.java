/*
 * Holds one merchant record from the merchant list, with identity, contact, policy and type data,
 * where each numeric code sits beside a text message field. Every getter returns its field as
 * stored and every setter overwrites it, with no validation, conversion or derived values.
 */
package com.galbevo.epos2022.entity;

/**
 * Only the implicit no-argument constructor exists, so instances start empty and are filled
 * through the setters; until then, int fields read 0 and String fields read null.
 */
public class MerchantMaintainListBean {

    /**
     * activeStatus is paired with activeStatusMsg, but nothing keeps the two in step, so setting
     * one leaves the other unchanged.
     */
    private int activeStatus;
    private String activeStatusMsg;
    /**
     * createDate is kept as a String and never parsed here, so its format is whatever the setter
     * was given.
     */
    private String createDate;
    /**
     * merBuddyType follows the same code-and-message pattern as activeStatus, with merBuddyTypeMsg
     * as its text.
     */
    private int merBuddyType;
    private String merBuddyTypeMsg;
    private String merMobile;
    private String merName;
    private String merNo;
    private String merRealName;
    private String merRemark;
    /**
     * merchantType and productType also pair an int code with a Msg string; since an int cannot be
     * null, a value of 0 cannot be told apart from a field that was never set.
     */
    private int merchantType;
    private String merchantTypeMsg;
    private String policyName;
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
