/*
 * Holds the detail fields of one merchant as plain properties with getters and setters and no
 * logic. Many int codes sit beside a String ending in Msg that carries matching text, but nothing
 * ties the two together, so each must be set separately. Primitive ints read 0 until set; Strings
 * and the two lists read null.
 */
package com.galbevo.pos.entity;

import java.util.List;

public class MerchantDetailBean {

    private String actTypeMsg;
    private int activeStatus;
    private String activeStatusMsg;
    private String buddyDesc;
    private String channelMerNo;
    /**
     * drainType has no text field beside it in this class.
     */
    private int drainType;
    private String fluxFlagMsg;
    private String merBuddyName;
    private String merBuddyNo;
    private int merBuddyType;
    private String merBuddyTypeMsg;
    private String merMobile;
    private String merName;
    private String merNo;
    private String merRealName;
    private String merRemark;
    /**
     * merType is an int code while merchantType below is a String. The two are separate fields
     * with separate Msg texts, so neither can be treated as a copy of the other.
     */
    private int merType;
    private String merTypeMsg;
    /**
     * Stored as a String here, unlike MerchantListBean, where merchantType is an int, so moving
     * values between the two classes needs a conversion.
     */
    private String merchantType;
    private String merchantTypeMsg;
    private String partnerCode;
    /**
     * priceType and priceTypeMsg, like the other code and text pairs, default to 0 and null.
     */
    private int priceType;
    private String priceTypeMsg;
    /**
     * productFlag is text, separate from the int productType and its message.
     */
    private String productFlag;
    private int productType;
    private String productTypeMsg;
    private String rateName;
    /**
     * regTime is kept as raw text; no parsing or format check happens here.
     */
    private String regTime;
    /**
     * snNo holds a single serial as text, while snLists holds a list of TagSnBean, and the two are
     * set independently.
     */
    private String snNo;
    /**
     * MerchantListBean names its rank field starRankType, so copying between the two classes must
     * map the names by hand.
     */
    private int starRank;
    /**
     * userTag has no matching text field.
     */
    private int userTag;
    private String zeroSnMsg;
    /**
     * Both lists read null, not empty, until a setter runs, so readers must check for null before
     * iterating.
     */
    private List<TagInfo> merchantTagList;
    private List<TagSnBean> snLists;

    public String getActTypeMsg() {
        return actTypeMsg;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public String getActiveStatusMsg() {
        return activeStatusMsg;
    }

    public String getBuddyDesc() {
        return buddyDesc;
    }

    public String getChannelMerNo() {
        return channelMerNo;
    }

    public int getDrainType() {
        return drainType;
    }

    public String getFluxFlagMsg() {
        return fluxFlagMsg;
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

    public int getMerType() {
        return merType;
    }

    public String getMerTypeMsg() {
        return merTypeMsg;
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

    public int getPriceType() {
        return priceType;
    }

    public String getPriceTypeMsg() {
        return priceTypeMsg;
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

    public String getSnNo() {
        return snNo;
    }

    public int getStarRank() {
        return starRank;
    }

    public int getUserTag() {
        return userTag;
    }

    public String getZeroSnMsg() {
        return zeroSnMsg;
    }

    public void setActTypeMsg(String actTypeMsg) {
        this.actTypeMsg = actTypeMsg;
    }

    /**
     * Setters take any int without a range check, including 0 and negatives.
     */
    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setActiveStatusMsg(String activeStatusMsg) {
        this.activeStatusMsg = activeStatusMsg;
    }

    public void setBuddyDesc(String buddyDesc) {
        this.buddyDesc = buddyDesc;
    }

    public void setChannelMerNo(String channelMerNo) {
        this.channelMerNo = channelMerNo;
    }

    public void setDrainType(int drainType) {
        this.drainType = drainType;
    }

    public void setFluxFlagMsg(String fluxFlagMsg) {
        this.fluxFlagMsg = fluxFlagMsg;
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

    /**
     * String setters accept null and empty text as given.
     */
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

    public void setMerType(int merType) {
        this.merType = merType;
    }

    public void setMerTypeMsg(String merTypeMsg) {
        this.merTypeMsg = merTypeMsg;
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

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setPriceTypeMsg(String priceTypeMsg) {
        this.priceTypeMsg = priceTypeMsg;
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

    public void setSnNo(String snNo) {
        this.snNo = snNo;
    }

    public void setStarRank(int starRank) {
        this.starRank = starRank;
    }

    public void setUserTag(int userTag) {
        this.userTag = userTag;
    }

    public void setZeroSnMsg(String zeroSnMsg) {
        this.zeroSnMsg = zeroSnMsg;
    }

    /**
     * Returns the same list object that was set, so changes made through it change this bean's
     * state.
     */
    public List<TagInfo> getMerchantTagList() {
        return merchantTagList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show through here.
     */
    public void setMerchantTagList(List<TagInfo> merchantTagList) {
        this.merchantTagList = merchantTagList;
    }

    /**
     * Like the tag list, returns the stored reference, or null if none was set.
     */
    public List<TagSnBean> getSnLists() {
        return snLists;
    }

    /**
     * Stores the reference as passed, null included.
     */
    public void setSnLists(List<TagSnBean> snLists) {
        this.snLists = snLists;
    }


}
