/*
 * Holds one row of merchant data as plain mutable fields, each reached through a getter and a
 * setter that read or assign it directly with no checks or conversion. No constructor is declared,
 * so a new instance starts with every String field null and every int field 0 until a setter runs.
 * Three int codes sit beside matching String message fields, and nothing here keeps a code and its
 * message in step.
 */
package com.galbevo.cpos.entity;

public class MerchantMaintainListBean {

    /**
     * 商户名
     */
    private String merName;
    /**
     * 真实姓名
     */
    private String merRealName;
    /**
     * 手机号
     */
    private String merMobile;
    /**
     * 商户号
     */
    private String merNo;
    /**
     * 商户等级
     */
    private int merBuddyType;
    /**
     * 商户等级描述
     */
    private String merBuddyTypeMsg;
    /**
     * 产品类型
     */
    private int productType;
    /**
     * Set separately from productType: a caller that changes the code must also set this text, or
     * the two will disagree.
     */
    private String productTypeMsg;
    /**
     * 激活状态
     */
    private int activeStatus;
    /**
     * Like productTypeMsg, this text is stored as given and is not derived from activeStatus.
     */
    private String activeStatusMsg;
    /**
     * 创建日期
     */
    private String createDate;
    /**
     * 商户备注
     */
    private String merRemark;

    public int getActiveStatus() {
        return activeStatus;
    }

    public String getActiveStatusMsg() {
        return activeStatusMsg;
    }

    /**
     * createDate is kept as a String, so its format and any ordering or comparison are left to the
     * code that fills and reads it.
     */
    public String getCreateDate() {
        return createDate;
    }

    /**
     * Returns the stored int code; 0 can mean either an explicit 0 or that the setter was never
     * called.
     */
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
