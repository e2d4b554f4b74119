/*
 * Holds one buddy record's profile, settlement, verification, grading and sign-in figures as a
 * mutable, Java-serializable record. It has plain getters and setters and no validation or derived
 * values. Every field starts at its Java default (null, 0 or false) until a setter or a
 * deserializer fills it, so callers must treat unset strings and boxed numbers as possibly null.
 * Nothing links one field to another; for example, setting the sign-in streak does not touch the
 * running total.
 */
package com.galbevo.commonbase.entity;

import java.io.Serializable;

/**
 * Implements Serializable, so every non-transient field, including the nested SeasonRanking, is
 * written when an instance is serialized; a non-serializable SeasonRanking value would make that
 * fail.
 */
public class BuddydetailBean implements Serializable {

    /**
     * Identifier string; the class overrides neither equals nor hashCode, so two beans with the
     * same buddyNo are still distinct keys in maps and sets.
     */
    private String buddyNo;
    /**
     * Stored as an int code rather than a boolean; the bean attaches no meaning to particular
     * values, and an unset code reads as 0.
     */
    private int authImagCheckFlag;
    private String avatarImgUrl;
    /**
     * Primitive long, so an unset amount reads as 0 rather than null; the unit is whatever the
     * source supplies.
     */
    private long balanceAmount;
    private String buddyName;
    private String cardRecommendCode;
    /**
     * conditionOne and conditionTwo each pair a boolean with a message string in the following
     * field; the bean does not keep them consistent, so a true flag may sit beside a null message.
     */
    private boolean conditionOne;
    private String conditionOneMsg;
    private boolean conditionTwo;
    private String conditionTwoMsg;
    private String createDate;
    private String handIdcardUrl;
    private String idCardNo;
    private String idcardBackUrl;
    private String idcardFrontUrl;
    private String loginName;
    private String loginPwd;
    private int merchantNum;
    /**
     * Another primitive long amount; the bean never compares it with balanceAmount, so comparing
     * the two is left to callers.
     */
    private long minSettleAmount;
    /**
     * Int flag read through isPwdSetFlag, which returns the raw int, so callers compare it to a
     * value rather than testing it as a boolean.
     */
    private int pwdSetFlag;
    private String rankCueMsg;
    private int realFlag;
    private String referenceCode;
    private String referenceQrCode;
    private String settleBankCardNo;
    private String settleBankCardUrl;
    private String settleBankName;
    private String settleMobile;
    private String signImgUrl;
    private String buddyProtocolUrl;  //合伙人签约协议
    private int protocolSignFlag;  //是否签约协议
    /**
     * The three unread counters are independent ints and no total is kept, so a combined count
     * must be summed by callers; for example, 2 + 1 + 0 gives 3.
     */
    private int msgUnReadeCount;
    private int personUnReadeCount;
    private int sysUnReadeCount;
    private String parentBuddyNo;
    private String parentBuddyName;
    private String parentBuddyMobile;
    private String unitedBankNo;
    /**
     * Booleans such as this default to false, so an absent value cannot be told apart from an
     * explicit false.
     */
    private boolean optFlag;
    /**
     * Nested object reference; null until set, and its getter hands back this same instance, so
     * changes made through it show in this bean.
     */
    private SeasonRanking seasonRanking;
    private String fosterGradeMsg;
    private int fosterGrade;
    private int buddyNum;
    private boolean showFlag;
    /**
     * continueSignTimes, signTotalTimes and todaySignFlag are stored independently; setting one
     * never updates the others.
     */
    private int continueSignTimes;
    private int signTotalTimes;
    private int todaySignFlag;
    private String buddyGradeMsg;
    private int buddyGrade;
    private int yearBuddyGrade;
    private String yearBuddyGradeMsg;
    /**
     * nextAmount, beforeAmount and surmountPercent are boxed Long, unlike the other amounts, so
     * they can be null; unboxing a null one, as in long x = getNextAmount(), throws
     * NullPointerException.
     */
    private Long nextAmount;
    private Long beforeAmount;
    private Long surmountPercent;
    private int takeGoods;

    /**
     * Getters return fields directly with no defaults substituted, so an unset string comes back
     * as null.
     */
    public int getAuthImagCheckFlag() {
        return authImagCheckFlag;
    }

    public String getAvatarImgUrl() {
        return avatarImgUrl;
    }

    public long getBalanceAmount() {
        return balanceAmount;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public String getBuddyNo() {
        return buddyNo;
    }

    public String getCardRecommendCode() {
        return cardRecommendCode;
    }

    public String getConditionOneMsg() {
        return conditionOneMsg;
    }

    public String getConditionTwoMsg() {
        return conditionTwoMsg;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getHandIdcardUrl() {
        return handIdcardUrl;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getIdcardBackUrl() {
        return idcardBackUrl;
    }

    public String getIdcardFrontUrl() {
        return idcardFrontUrl;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public int getMerchantNum() {
        return merchantNum;
    }

    public long getMinSettleAmount() {
        return minSettleAmount;
    }

    /**
     * Returns the raw int flag, so a caller writing if (bean.isPwdSetFlag()) would not compile.
     */
    public int isPwdSetFlag() {
        return pwdSetFlag;
    }

    public String getRankCueMsg() {
        return rankCueMsg;
    }

    public int getRealFlag() {
        return realFlag;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public String getReferenceQrCode() {
        return referenceQrCode;
    }

    public String getSettleBankCardNo() {
        return settleBankCardNo;
    }

    public String getSettleBankCardUrl() {
        return settleBankCardUrl;
    }

    public String getSettleBankName() {
        return settleBankName;
    }

    public String getSettleMobile() {
        return settleMobile;
    }

    public String getSignImgUrl() {
        return signImgUrl;
    }

    public boolean isConditionOne() {
        return conditionOne;
    }

    public boolean isConditionTwo() {
        return conditionTwo;
    }

    public int getMsgUnReadeCount() {
        return msgUnReadeCount;
    }

    public int getPersonUnReadeCount() {
        return personUnReadeCount;
    }

    public int getSysUnReadeCount() {
        return sysUnReadeCount;
    }

    /**
     * Setters store their argument as given, with no range or null checks; for example,
     * setAuthImagCheckFlag(-1) is kept as -1.
     */
    public void setAuthImagCheckFlag(int authImagCheckFlag) {
        this.authImagCheckFlag = authImagCheckFlag;
    }

    public void setAvatarImgUrl(String avatarImgUrl) {
        this.avatarImgUrl = avatarImgUrl;
    }

    /**
     * Accepts any long, including negatives, since nothing bounds the amount.
     */
    public void setBalanceAmount(long balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setBuddyNo(String buddyNo) {
        this.buddyNo = buddyNo;
    }

    public void setCardRecommendCode(String cardRecommendCode) {
        this.cardRecommendCode = cardRecommendCode;
    }

    public void setConditionOneMsg(String conditionOneMsg) {
        this.conditionOneMsg = conditionOneMsg;
    }

    public void setConditionTwoMsg(String conditionTwoMsg) {
        this.conditionTwoMsg = conditionTwoMsg;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setHandIdcardUrl(String handIdcardUrl) {
        this.handIdcardUrl = handIdcardUrl;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setIdcardBackUrl(String idcardBackUrl) {
        this.idcardBackUrl = idcardBackUrl;
    }

    public void setIdcardFrontUrl(String idcardFrontUrl) {
        this.idcardFrontUrl = idcardFrontUrl;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setMerchantNum(int merchantNum) {
        this.merchantNum = merchantNum;
    }

    public void setMinSettleAmount(long minSettleAmount) {
        this.minSettleAmount = minSettleAmount;
    }

    public void setPwdSetFlag(int pwdSetFlag) {
        this.pwdSetFlag = pwdSetFlag;
    }

    public void setRankCueMsg(String rankCueMsg) {
        this.rankCueMsg = rankCueMsg;
    }

    public void setRealFlag(int realFlag) {
        this.realFlag = realFlag;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public void setReferenceQrCode(String referenceQrCode) {
        this.referenceQrCode = referenceQrCode;
    }

    public void setSettleBankCardNo(String settleBankCardNo) {
        this.settleBankCardNo = settleBankCardNo;
    }

    public void setSettleBankCardUrl(String settleBankCardUrl) {
        this.settleBankCardUrl = settleBankCardUrl;
    }

    public void setSettleBankName(String settleBankName) {
        this.settleBankName = settleBankName;
    }

    public void setSettleMobile(String settleMobile) {
        this.settleMobile = settleMobile;
    }

    public void setSignImgUrl(String signImgUrl) {
        this.signImgUrl = signImgUrl;
    }

    public void setConditionOne(boolean conditionOne) {
        this.conditionOne = conditionOne;
    }

    public void setConditionTwo(boolean conditionTwo) {
        this.conditionTwo = conditionTwo;
    }

    /**
     * Counters take any int; nothing stops a negative count.
     */
    public void setMsgUnReadeCount(int msgUnReadeCount) {
        this.msgUnReadeCount = msgUnReadeCount;
    }

    public void setPersonUnReadeCount(int personUnReadeCount) {
        this.personUnReadeCount = personUnReadeCount;
    }

    public void setSysUnReadeCount(int sysUnReadeCount) {
        this.sysUnReadeCount = sysUnReadeCount;
    }

    public String getBuddyProtocolUrl() {
        return buddyProtocolUrl;
    }

    public int getProtocolSignFlag() {
        return protocolSignFlag;
    }

    public String getParentBuddyNo() {
        return parentBuddyNo;
    }

    public String getParentBuddyName() {
        return parentBuddyName;
    }

    public String getParentBuddyMobile() {
        return parentBuddyMobile;
    }

    public String getUnitedBankNo() {
        return unitedBankNo;
    }

    public boolean isOptFlag() {
        return optFlag;
    }

    public void setParentBuddyNo(String parentBuddyNo) {
        this.parentBuddyNo = parentBuddyNo;
    }

    public void setParentBuddyName(String parentBuddyName) {
        this.parentBuddyName = parentBuddyName;
    }

    public void setParentBuddyMobile(String parentBuddyMobile) {
        this.parentBuddyMobile = parentBuddyMobile;
    }

    public void setUnitedBankNo(String unitedBankNo) {
        this.unitedBankNo = unitedBankNo;
    }

    public void setOptFlag(boolean optFlag) {
        this.optFlag = optFlag;
    }

    /**
     * Returns the held reference, not a copy, and null until setSeasonRanking is called.
     */
    public SeasonRanking getSeasonRanking() {
        return seasonRanking;
    }

    /**
     * Stores the reference as given, so the caller and this bean share one SeasonRanking.
     */
    public void setSeasonRanking(SeasonRanking seasonRanking) {
        this.seasonRanking = seasonRanking;
    }

    public String getFosterGradeMsg() {
        return fosterGradeMsg;
    }

    public void setFosterGradeMsg(String fosterGradeMsg) {
        this.fosterGradeMsg = fosterGradeMsg;
    }

    public int getFosterGrade() {
        return fosterGrade;
    }

    public void setFosterGrade(int fosterGrade) {
        this.fosterGrade = fosterGrade;
    }

    public int getBuddyNum() {
        return buddyNum;
    }

    public void setBuddyNum(int buddyNum) {
        this.buddyNum = buddyNum;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public int getContinueSignTimes() {
        return continueSignTimes;
    }

    public void setContinueSignTimes(int continueSignTimes) {
        this.continueSignTimes = continueSignTimes;
    }

    public int getSignTotalTimes() {
        return signTotalTimes;
    }

    /**
     * A total below continueSignTimes is accepted, because no ordering between the two is kept.
     */
    public void setSignTotalTimes(int signTotalTimes) {
        this.signTotalTimes = signTotalTimes;
    }

    public int getTodaySignFlag() {
        return todaySignFlag;
    }

    public void setTodaySignFlag(int todaySignFlag) {
        this.todaySignFlag = todaySignFlag;
    }

    public String getBuddyGradeMsg() {
        return buddyGradeMsg;
    }

    public void setBuddyGradeMsg(String buddyGradeMsg) {
        this.buddyGradeMsg = buddyGradeMsg;
    }

    public void setProtocolSignFlag(int protocolSignFlag) {
        this.protocolSignFlag = protocolSignFlag;
    }

    public void setBuddyProtocolUrl(String buddyProtocolUrl) {
        this.buddyProtocolUrl = buddyProtocolUrl;
    }

    public int getBuddyGrade() {
        return buddyGrade;
    }

    public void setBuddyGrade(int buddyGrade) {
        this.buddyGrade = buddyGrade;
    }

    public int getYearBuddyGrade() {
        return yearBuddyGrade;
    }

    public void setYearBuddyGrade(int yearBuddyGrade) {
        this.yearBuddyGrade = yearBuddyGrade;
    }

    public String getYearBuddyGradeMsg() {
        return yearBuddyGradeMsg;
    }

    public void setYearBuddyGradeMsg(String yearBuddyGradeMsg) {
        this.yearBuddyGradeMsg = yearBuddyGradeMsg;
    }

    /**
     * May return null; check before unboxing or doing arithmetic such as getNextAmount() -
     * getBeforeAmount().
     */
    public Long getNextAmount() {
        return nextAmount;
    }

    /**
     * Accepts null, which clears the value; the boxed type is what allows this, unlike
     * setBalanceAmount.
     */
    public void setNextAmount(Long nextAmount) {
        this.nextAmount = nextAmount;
    }

    public Long getBeforeAmount() {
        return beforeAmount;
    }

    public void setBeforeAmount(Long beforeAmount) {
        this.beforeAmount = beforeAmount;
    }

    /**
     * Boxed like the two amounts above; the bean does not compute it from them, so it can disagree
     * with them.
     */
    public Long getSurmountPercent() {
        return surmountPercent;
    }

    public void setSurmountPercent(Long surmountPercent) {
        this.surmountPercent = surmountPercent;
    }

    public int getTakeGoods() {
        return takeGoods;
    }

    /**
     * Stores the int code as given; like every setter here it returns void, so calls cannot be
     * chained.
     */
    public void setTakeGoods(int takeGoods) {
        this.takeGoods = takeGoods;
    }
}
