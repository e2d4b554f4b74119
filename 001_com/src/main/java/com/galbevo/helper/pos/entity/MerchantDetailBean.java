/*
 * Holds a flat set of descriptive fields for one record plus a list of TagInfo entries, read and
 * written only through getters and setters. No field is computed from another, and nothing checks
 * ranges or formats, so the bean holds whatever its caller put in. The numeric codes are primitive
 * ints that default to 0, while every other field is a reference that defaults to null.
 */
package com.galbevo.helper.pos.entity;

import java.util.List;

public class MerchantDetailBean {

    /**
     * activeStatus and activeStatusMsg are set separately, and no code here keeps the message in
     * step with the code, so a caller that changes one must change the other itself.
     */
    private int activeStatus;
    private String activeStatusMsg;
    private String channelMerNo;
    private String kqMerNo;
    private String merBuddyName;
    private String merBuddyNo;
    /**
     * merBuddyType is an int code; like activeStatus, its companion merBuddyTypeMsg is not derived
     * from it.
     */
    private int merBuddyType;
    private String merBuddyTypeMsg;
    private String merMobile;
    private String merName;
    private String merNo;
    private String merRealName;
    private String merRemark;
    /**
     * merchantType is a String in this class, while MerchantListBean keeps a field of the same
     * name as an int, so values moved between the two need converting.
     */
    private String merchantType;
    private String merchantTypeMsg;
    private String partnerCode;
    private String productFlag;
    /**
     * productType and productTypeMsg follow the same pattern: an int that defaults to 0 and a
     * string that is set separately.
     */
    private int productType;
    private String productTypeMsg;
    private String rateName;
    /**
     * regTime is a raw string; no parsing or format check happens here.
     */
    private String regTime;
    private String remark;
    private String snNo;
    /**
     * Null until setMerchantTagList is called, so callers that iterate it need a null check.
     */
    private List<TagInfo> merchantTagList;

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through getMerchantTagList.
     */
    public void setMerchantTagList(List <TagInfo> merchantTagList) {
        this.merchantTagList = merchantTagList;
    }

    /**
     * Returns the stored reference directly, so changing the returned list changes this bean's
     * state.
     */
    public List <TagInfo> getMerchantTagList() {
        return merchantTagList;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public String getActiveStatusMsg() {
        return activeStatusMsg;
    }

    public String getChannelMerNo() {
        return channelMerNo;
    }

    public String getKqMerNo() {
        return kqMerNo;
    }

    public String getMerBuddyName() {
        return merBuddyName;
    }

    public String getMerBuddyNo() {
        return merBuddyNo;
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

    public String getMerchantType() {
        return merchantType;
    }

    public String getMerchantTypeMsg() {
        return merchantTypeMsg;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getProductFlag() {
        return productFlag;
    }

    public int getProductType() {
        return productType;
    }

    public String getProductTypeMsg() {
        return productTypeMsg;
    }

    public String getRateName() {
        return rateName;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getSnNo() {
        return snNo;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setActiveStatusMsg(String activeStatusMsg) {
        this.activeStatusMsg = activeStatusMsg;
    }

    public void setChannelMerNo(String channelMerNo) {
        this.channelMerNo = channelMerNo;
    }

    public void setKqMerNo(String kqMerNo) {
        this.kqMerNo = kqMerNo;
    }

    public void setMerBuddyName(String merBuddyName) {
        this.merBuddyName = merBuddyName;
    }

    public void setMerBuddyNo(String merBuddyNo) {
        this.merBuddyNo = merBuddyNo;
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

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setMerchantTypeMsg(String merchantTypeMsg) {
        this.merchantTypeMsg = merchantTypeMsg;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setProductFlag(String productFlag) {
        this.productFlag = productFlag;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductTypeMsg(String productTypeMsg) {
        this.productTypeMsg = productTypeMsg;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSnNo(String snNo) {
        this.snNo = snNo;
    }
}
