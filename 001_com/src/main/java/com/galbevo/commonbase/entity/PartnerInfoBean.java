/*
 * Serializable data holder for one partner's profile, with a getter and setter for every field and
 * no other logic.
 */
package com.galbevo.commonbase.entity;

import java.io.Serializable;

public class PartnerInfoBean implements Serializable {
    /**
     * The date fields authDate and createDate are kept as plain strings; no format is checked or
     * parsed here.
     */
    private String authDate;
    private String avatarImgUrl;
    /**
     * buddyGrade and realFlag are primitive ints, so an unset value reads as 0, not null.
     */
    private int buddyGrade;
    /**
     * buddyGradeMsg is a separate string, not derived from buddyGrade; each setter stores only its
     * own value.
     */
    private String buddyGradeMsg;
    private String buddyName;
    private String buddyNo;
    /**
     * Boxed Double, so it is null until set and getCheckRate can return null; unboxing that into a
     * double would throw NullPointerException.
     */
    private Double checkRate;
    private String createDate;
    /**
     * idCardNo and settleBankCardNo are stored and returned exactly as given, with no masking or
     * validation here.
     */
    private String idCardNo;
    private String loginName;
    private int realFlag;
    private String settleBankCardNo;
    /**
     * A primitive long, defaulting to 0; no unit or scale is applied in this class.
     */
    private long teamMonthTradeAmt;

    public String getAuthDate() {
        return authDate;
    }

    public String getAvatarImgUrl() {
        return avatarImgUrl;
    }

    public int getBuddyGrade() {
        return buddyGrade;
    }

    public String getBuddyGradeMsg() {
        return buddyGradeMsg;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public String getBuddyNo() {
        return buddyNo;
    }

    public Double getCheckRate() {
        return checkRate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public int getRealFlag() {
        return realFlag;
    }

    public String getSettleBankCardNo() {
        return settleBankCardNo;
    }

    public long getTeamMonthTradeAmt() {
        return teamMonthTradeAmt;
    }

    public void setAuthDate(String authDate) {
        this.authDate = authDate;
    }

    public void setAvatarImgUrl(String avatarImgUrl) {
        this.avatarImgUrl = avatarImgUrl;
    }

    public void setBuddyGrade(int buddyGrade) {
        this.buddyGrade = buddyGrade;
    }

    public void setBuddyGradeMsg(String buddyGradeMsg) {
        this.buddyGradeMsg = buddyGradeMsg;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setBuddyNo(String buddyNo) {
        this.buddyNo = buddyNo;
    }

    public void setCheckRate(Double checkRate) {
        this.checkRate = checkRate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setRealFlag(int realFlag) {
        this.realFlag = realFlag;
    }

    public void setSettleBankCardNo(String settleBankCardNo) {
        this.settleBankCardNo = settleBankCardNo;
    }

    public void setTeamMonthTradeAmt(long teamMonthTradeAmt) {
        this.teamMonthTradeAmt = teamMonthTradeAmt;
    }
}
