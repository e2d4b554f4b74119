/*
 * Carries team-level and buddy-level season details: scores, rankings, counts, several status
 * codes each paired with a message, a notice flag, season dates and team size limits. It
 * implements Serializable, so it can be written to an object stream. Every field goes into that
 * form because none is transient or static. Accessors are plain, with no checks or conversion.
 */
package com.galbevo.team.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that value, and objects serialized before the change then fail to read.
 */
public class TeamInfoBean implements Serializable {

    /**
     * Int counts, rankings and codes read 0 when never set, which looks the same as a real 0.
     */
    private int buddyActMerNum;
    /**
     * Each status has an int code and a String message, set by separate setters. This class never
     * keeps the pairs in step: buddyActStatus, buddySignUpStatus, teamAuditStatus, teamStatus and
     * noticeFlag.
     */
    private int buddyActStatus;
    private String buddyActStatusMsg;
    private String buddyAuditRemark;
    /**
     * Scores are strings as received. Parse them before any sum or comparison.
     */
    private String buddyIntegral;
    private int buddyRanking;
    private int buddySignUpStatus;
    private String buddySignUpStatusMsg;
    private String city;
    /**
     * There are two date pairs: endDate and startDate, and seasonEndDay and seasonStartDay. This
     * class neither parses nor relates them.
     */
    private String endDate;
    private int noticeFlag;
    private String noticeFlagMsg;
    private String province;
    /**
     * rangeStartDays is stored as given, not computed from any date field.
     */
    private int rangeStartDays;
    /**
     * remark, buddyAuditRemark and teamRemark are separate fields. None falls back to another when
     * null.
     */
    private String remark;
    private String seasonCode;
    private String seasonEndDay;
    private String seasonName;
    private String seasonStartDay;
    private String startDate;
    /**
     * sysDate is only stored. Nothing here compares it with the season dates.
     */
    private String sysDate;
    private int teamActMerNum;
    private int teamAuditStatus;
    private String teamAuditStatusMsg;
    private String teamBuddyName;
    private String teamBuddyNo;
    /**
     * teamBuddyNum is an independent number. This class holds no member list to count.
     */
    private int teamBuddyNum;
    private String teamIntegral;
    /**
     * No check keeps teamMinBuddyNum at or below teamMaxBuddyNum, or keeps teamBuddyNum between
     * them.
     */
    private int teamMaxBuddyNum;
    private int teamMinBuddyNum;
    private String teamName;
    private String teamNo;
    private int teamRanking;
    private String teamRemark;
    private int teamStatus;
    private String teamStatusMsg;
    private String watchword;

    /**
     * Getters hand back the stored value. String getters return null for any field never set.
     */
    public int getBuddyActMerNum() {
        return buddyActMerNum;
    }

    public int getBuddyActStatus() {
        return buddyActStatus;
    }

    public String getBuddyActStatusMsg() {
        return buddyActStatusMsg;
    }

    public String getBuddyAuditRemark() {
        return buddyAuditRemark;
    }

    public String getBuddyIntegral() {
        return buddyIntegral;
    }

    public int getBuddyRanking() {
        return buddyRanking;
    }

    public int getBuddySignUpStatus() {
        return buddySignUpStatus;
    }

    public String getBuddySignUpStatusMsg() {
        return buddySignUpStatusMsg;
    }

    public String getCity() {
        return city;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * noticeFlag is an int whose values this class does not define.
     */
    public int getNoticeFlag() {
        return noticeFlag;
    }

    public String getNoticeFlagMsg() {
        return noticeFlagMsg;
    }

    public String getProvince() {
        return province;
    }

    public int getRangeStartDays() {
        return rangeStartDays;
    }

    public String getRemark() {
        return remark;
    }

    public String getSeasonCode() {
        return seasonCode;
    }

    public String getSeasonEndDay() {
        return seasonEndDay;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public String getSeasonStartDay() {
        return seasonStartDay;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSysDate() {
        return sysDate;
    }

    public int getTeamActMerNum() {
        return teamActMerNum;
    }

    public int getTeamAuditStatus() {
        return teamAuditStatus;
    }

    public String getTeamAuditStatusMsg() {
        return teamAuditStatusMsg;
    }

    public String getTeamBuddyName() {
        return teamBuddyName;
    }

    public String getTeamBuddyNo() {
        return teamBuddyNo;
    }

    public int getTeamBuddyNum() {
        return teamBuddyNum;
    }

    public String getTeamIntegral() {
        return teamIntegral;
    }

    public int getTeamMaxBuddyNum() {
        return teamMaxBuddyNum;
    }

    public int getTeamMinBuddyNum() {
        return teamMinBuddyNum;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamNo() {
        return teamNo;
    }

    public int getTeamRanking() {
        return teamRanking;
    }

    public String getTeamRemark() {
        return teamRemark;
    }

    public int getTeamStatus() {
        return teamStatus;
    }

    public String getTeamStatusMsg() {
        return teamStatusMsg;
    }

    public String getWatchword() {
        return watchword;
    }

    /**
     * Setters store whatever they get, null or negative values included, with no validation or
     * side effects.
     */
    public void setBuddyActMerNum(int buddyActMerNum) {
        this.buddyActMerNum = buddyActMerNum;
    }

    public void setBuddyActStatus(int buddyActStatus) {
        this.buddyActStatus = buddyActStatus;
    }

    public void setBuddyActStatusMsg(String buddyActStatusMsg) {
        this.buddyActStatusMsg = buddyActStatusMsg;
    }

    public void setBuddyAuditRemark(String buddyAuditRemark) {
        this.buddyAuditRemark = buddyAuditRemark;
    }

    public void setBuddyIntegral(String buddyIntegral) {
        this.buddyIntegral = buddyIntegral;
    }

    public void setBuddyRanking(int buddyRanking) {
        this.buddyRanking = buddyRanking;
    }

    /**
     * Changing the sign-up code does not update buddySignUpStatusMsg. Set both to keep them
     * consistent.
     */
    public void setBuddySignUpStatus(int buddySignUpStatus) {
        this.buddySignUpStatus = buddySignUpStatus;
    }

    public void setBuddySignUpStatusMsg(String buddySignUpStatusMsg) {
        this.buddySignUpStatusMsg = buddySignUpStatusMsg;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setNoticeFlag(int noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public void setNoticeFlagMsg(String noticeFlagMsg) {
        this.noticeFlagMsg = noticeFlagMsg;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRangeStartDays(int rangeStartDays) {
        this.rangeStartDays = rangeStartDays;
    }

    /**
     * Stores the remark exactly as given, whether it is empty or null.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSeasonCode(String seasonCode) {
        this.seasonCode = seasonCode;
    }

    public void setSeasonEndDay(String seasonEndDay) {
        this.seasonEndDay = seasonEndDay;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public void setSeasonStartDay(String seasonStartDay) {
        this.seasonStartDay = seasonStartDay;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Stored as a string. No clock is read here.
     */
    public void setSysDate(String sysDate) {
        this.sysDate = sysDate;
    }

    public void setTeamActMerNum(int teamActMerNum) {
        this.teamActMerNum = teamActMerNum;
    }

    /**
     * Like the other status setters, this leaves teamAuditStatusMsg as it was.
     */
    public void setTeamAuditStatus(int teamAuditStatus) {
        this.teamAuditStatus = teamAuditStatus;
    }

    public void setTeamAuditStatusMsg(String teamAuditStatusMsg) {
        this.teamAuditStatusMsg = teamAuditStatusMsg;
    }

    public void setTeamBuddyName(String teamBuddyName) {
        this.teamBuddyName = teamBuddyName;
    }

    public void setTeamBuddyNo(String teamBuddyNo) {
        this.teamBuddyNo = teamBuddyNo;
    }

    public void setTeamBuddyNum(int teamBuddyNum) {
        this.teamBuddyNum = teamBuddyNum;
    }

    public void setTeamIntegral(String teamIntegral) {
        this.teamIntegral = teamIntegral;
    }

    public void setTeamMaxBuddyNum(int teamMaxBuddyNum) {
        this.teamMaxBuddyNum = teamMaxBuddyNum;
    }

    public void setTeamMinBuddyNum(int teamMinBuddyNum) {
        this.teamMinBuddyNum = teamMinBuddyNum;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamNo(String teamNo) {
        this.teamNo = teamNo;
    }

    public void setTeamRanking(int teamRanking) {
        this.teamRanking = teamRanking;
    }

    public void setTeamRemark(String teamRemark) {
        this.teamRemark = teamRemark;
    }

    /**
     * Sets only the code. teamStatusMsg keeps its old text until setTeamStatusMsg is called.
     */
    public void setTeamStatus(int teamStatus) {
        this.teamStatus = teamStatus;
    }

    public void setTeamStatusMsg(String teamStatusMsg) {
        this.teamStatusMsg = teamStatusMsg;
    }

    public void setWatchword(String watchword) {
        this.watchword = watchword;
    }
}
