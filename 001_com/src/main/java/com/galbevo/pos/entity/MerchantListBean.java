/*
 * Holds one merchant row for a list as plain properties with getters and setters and no logic. It
 * implements Serializable, and every field is a primitive, a String or a boxed number, so Java
 * serialization can write a whole instance. Several amounts are boxed Long or Double and can be
 * null, while others are primitives that read 0 until set. A caller unboxing a null boxed getter
 * into a primitive gets a NullPointerException.
 */
package com.galbevo.pos.entity;

import java.io.Serializable;

public class MerchantListBean implements Serializable {

    private int activeStatus;
    private String activeStatusMsg;
    private String channelMerNo;
    /**
     * checkRate is a boxed Double, so null means never set and is distinct from 0.0.
     */
    private Double checkRate;
    /**
     * convertBuddy pairs with convertBuddyMsg, but nothing keeps the code and the text consistent.
     */
    private int convertBuddy;
    private String convertBuddyMsg;
    /**
     * dayNum is a plain int with no range check, and it reads 0 when unset.
     */
    private int dayNum;
    private int drainType;
    /**
     * helpFlag and helpFlagMsg are set independently, like the other code and text pairs.
     */
    private int helpFlag;
    private String helpFlagMsg;
    /**
     * hisTradeAmt and lastMonthTradeAmt are boxed Long and may be null, but monthTradeAmt below is
     * a primitive long that reads 0, so code summing them must handle the two cases differently.
     */
    private Long hisTradeAmt;
    /**
     * kqMerNo and kqSnNo are separate strings from merNo and snNo and are set independently of
     * them.
     */
    private String kqMerNo;
    private String kqSnNo;
    private Long lastMonthTradeAmt;
    private int merBuddyType;
    private String merBuddyTypeMsg;
    private String merMobile;
    private String merName;
    private String merNo;
    private String merRealName;
    private String merRemark;
    /**
     * merchantType is an int here but a String in MerchantDetailBean, so values copied between the
     * two need converting.
     */
    private int merchantType;
    private String merchantTypeMsg;
    /**
     * Primitive long: an unset monthly amount is 0, never null.
     */
    private long monthTradeAmt;
    /**
     * posType is kept as a String, not an int code like productType, with posTypeMsg alongside.
     */
    private String posType;
    private String posTypeMsg;
    private int productType;
    private String productTypeMsg;
    private String rateName;
    private String regTime;
    private String snNo;
    /**
     * starRankType is the rank field here, while MerchantDetailBean calls its rank field starRank.
     */
    private int starRankType;
    /**
     * svipFlag pairs with svipFlagMsg and reads 0 until set.
     */
    private int svipFlag;
    private String svipFlagMsg;
    /**
     * userType has no matching text field.
     */
    private int userType;

    public int getActiveStatus() {
        return activeStatus;
    }

    public String getActiveStatusMsg() {
        return activeStatusMsg;
    }

    public String getChannelMerNo() {
        return channelMerNo;
    }

    public Double getCheckRate() {
        return checkRate;
    }

    public int getConvertBuddy() {
        return convertBuddy;
    }

    public String getConvertBuddyMsg() {
        return convertBuddyMsg;
    }

    public int getDayNum() {
        return dayNum;
    }

    public int getDrainType() {
        return drainType;
    }

    public int getHelpFlag() {
        return helpFlag;
    }

    public String getHelpFlagMsg() {
        return helpFlagMsg;
    }

    /**
     * Returns null when no historical amount was set, so assigning this to a long without a check
     * throws.
     */
    public Long getHisTradeAmt() {
        return hisTradeAmt;
    }

    public String getKqMerNo() {
        return kqMerNo;
    }

    public String getKqSnNo() {
        return kqSnNo;
    }

    /**
     * Follows the same null rule as getHisTradeAmt.
     */
    public Long getLastMonthTradeAmt() {
        return lastMonthTradeAmt;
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

    /**
     * Never null; returns 0 when unset.
     */
    public long getMonthTradeAmt() {
        return monthTradeAmt;
    }

    public String getPosType() {
        return posType;
    }

    public String getPosTypeMsg() {
        return posTypeMsg;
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

    public int getStarRankType() {
        return starRankType;
    }

    public int getSvipFlag() {
        return svipFlag;
    }

    public String getSvipFlagMsg() {
        return svipFlagMsg;
    }

    public int getUserType() {
        return userType;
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

    /**
     * Accepts null, which getCheckRate then returns as is.
     */
    public void setCheckRate(Double checkRate) {
        this.checkRate = checkRate;
    }

    public void setConvertBuddy(int convertBuddy) {
        this.convertBuddy = convertBuddy;
    }

    public void setConvertBuddyMsg(String convertBuddyMsg) {
        this.convertBuddyMsg = convertBuddyMsg;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setDrainType(int drainType) {
        this.drainType = drainType;
    }

    public void setHelpFlag(int helpFlag) {
        this.helpFlag = helpFlag;
    }

    public void setHelpFlagMsg(String helpFlagMsg) {
        this.helpFlagMsg = helpFlagMsg;
    }

    /**
     * Accepts null as well as any amount, negative included.
     */
    public void setHisTradeAmt(Long hisTradeAmt) {
        this.hisTradeAmt = hisTradeAmt;
    }

    public void setKqMerNo(String kqMerNo) {
        this.kqMerNo = kqMerNo;
    }

    public void setKqSnNo(String kqSnNo) {
        this.kqSnNo = kqSnNo;
    }

    public void setLastMonthTradeAmt(Long lastMonthTradeAmt) {
        this.lastMonthTradeAmt = lastMonthTradeAmt;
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

    public void setMonthTradeAmt(long monthTradeAmt) {
        this.monthTradeAmt = monthTradeAmt;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }

    public void setPosTypeMsg(String posTypeMsg) {
        this.posTypeMsg = posTypeMsg;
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

    public void setStarRankType(int starRankType) {
        this.starRankType = starRankType;
    }

    public void setSvipFlag(int svipFlag) {
        this.svipFlag = svipFlag;
    }

    public void setSvipFlagMsg(String svipFlagMsg) {
        this.svipFlagMsg = svipFlagMsg;
    }

    /**
     * Stores any int, 0 included.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }
}
