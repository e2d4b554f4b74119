/*
 * Holds one row of a merchant maintenance list as a mutable bean. Each field is read and written
 * only through its own getter and setter, with no validation, no derived values and no checks
 * between fields. Several facts come as an int code paired with a String message (activeStatus,
 * merBuddyType, productType, merchantType). Nothing here keeps the two halves of a pair in
 * agreement, so whoever fills the bean must set both.
 */
package com.galbevo.bpos.entity;

public class MerchantMaintainListBean {

    /**
     * Int fields stay 0 and String fields stay null until set, so a reader cannot tell an unset
     * code from a real code of 0.
     */
    private int activeStatus;
    private String activeStatusMsg;
    private int merBuddyType; // 维护情况
    private String merBuddyTypeMsg; // 维护情况显示
    private String merName;
    private String merNo;
    private String merRemark;
    private String merRealName;// 实名商户名
    /**
     * Kept as a String, so no date format is parsed or enforced here; whatever text the caller
     * stores comes back unchanged.
     */
    private String createDate;// 入驻时间
    private String merMobile;//商户电话
    private int productType;//产品类型
    private String productTypeMsg;//产品类型描述
    private int merchantType;
    private String merchantTypeMsg;
    /**
     * A plain count with no bounds check; the setter accepts any int, including negative values.
     */
    private int merchantHelpCount;

    /**
     * Leaves every field at its default, so the object must be populated through the setters
     * before its values mean anything.
     */
    public MerchantMaintainListBean() {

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

    public int getMerchantHelpCount() {
        return merchantHelpCount;
    }

    public void setMerchantHelpCount(int merchantHelpCount) {
        this.merchantHelpCount = merchantHelpCount;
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

    public int getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public String getMerchantTypeMsg() {
        return merchantTypeMsg;
    }

    public void setMerchantTypeMsg(String merchantTypeMsg) {
        this.merchantTypeMsg = merchantTypeMsg;
    }

    public String getMerMobile() {
        return merMobile;
    }

    public void setMerMobile(String merMobile) {
        this.merMobile = merMobile;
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
}
