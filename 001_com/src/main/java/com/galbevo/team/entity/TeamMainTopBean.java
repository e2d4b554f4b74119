/*
 * Holds one season's view of a team together with one of its members: identity, season dates,
 * rankings, point totals, several status codes with their texts, and a list of TeamInfoBean
 * entries. Every field is private with a plain getter and setter, so values are stored and
 * returned as given. Nothing here validates a value, derives one field from another, or supplies a
 * default beyond Java's: 0 for int and null for the rest. Each status code and the notice flag has
 * a separate Msg string, and callers set both to keep them consistent.
 */
package com.galbevo.team.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Being Serializable lets instances go through Java serialization. That only succeeds if every
 * element in teamOptList is itself serializable, because the list's elements are written one by
 * one.
 */
public class TeamMainTopBean implements Serializable {

    /**
     * The team fields and the teamBuddy fields are set independently, and nothing here checks that
     * they describe related records.
     */
    private String teamNo;
    private String teamName;
    private String teamBuddyNo;
    private String teamBuddyName;
    /**
     * teamStatus is a bare int with no constants defined in this class, so its meaning depends on
     * whoever sets it. The readable text is held separately in teamStatusMsg and is never derived
     * from the code.
     */
    private int teamStatus;
    private String watchword;
    private String province;
    private String city;
    /**
     * The three buddy counts are independent ints. Nothing enforces teamMinBuddyNum <=
     * teamBuddyNum <= teamMaxBuddyNum, so a team holding 3 with a maximum of 2 is stored as given.
     */
    private int teamBuddyNum;
    private int teamMaxBuddyNum;
    private int teamMinBuddyNum;
    private String seasonCode;
    private String seasonName;
    /**
     * Both dates are plain strings with no parsing or format check, so comparisons or date
     * arithmetic must parse them first, and an end before the start is not rejected.
     */
    private String startDate;
    private String endDate;
    /**
     * A ranking that was never set reads 0, which cannot be told apart from an explicit 0.
     */
    private int teamRanking;

    //铁军积分相关
    private String teamIntegral;
    /**
     * Point values are strings, so summing or comparing them needs parsing first. teamIntegral is
     * set on its own and is not computed from the trade and activity parts, so code changing one
     * part should update the total too.
     */
    private String teamTradeIntegral;//通过交易获得的积分
    private String teamActIntegral;//通过参与活动获得的积分

    private int buddyRanking;//个人积分相关
    /**
     * Likewise, buddyIntegral is not derived from buddyTradeIntegral and buddyActIntegral.
     */
    private String buddyIntegral;
    private String buddyTradeIntegral;
    private String buddyActIntegral;

    /**
     * The field is typed as ArrayList, so the setter accepts only that class. The reference is
     * kept as passed, so later changes to the caller's list show through getTeamOptList.
     */
    private ArrayList<TeamInfoBean> teamOptList;
    /**
     * teamActMerNum and buddyActMerNum are plain counts, not computed from teamOptList's size.
     */
    private int teamActMerNum;

    /**
     * Like teamStatus, each status int from here on has its own Msg string set separately. An
     * unset int reads 0 while its Msg reads null.
     */
    private int teamAuditStatus;//铁军审核状态
    private String teamAuditStatusMsg;
    private int buddyActStatus;//铁军成员本赛季的激活状态
    private String buddyActStatusMsg;
    private String buddyAuditRemark;//审核备注
    private int buddyActMerNum;
    private int buddySignUpStatus;//铁军成员本赛季的报名状态
    private String buddySignUpStatusMsg;

    private String teamRemark;
    private String teamStatusMsg;
    private int noticeFlag;//预警状态
    private String noticeFlagMsg;
    /**
     * rangeStartDays has no paired message and no range check, so negative values are stored as
     * given.
     */
    private int rangeStartDays;


    public int getRangeStartDays() {
        return rangeStartDays;
    }

    public void setRangeStartDays(int rangeStartDays) {
        this.rangeStartDays = rangeStartDays;
    }

    public String getTeamNo() {
        return teamNo;
    }

    public void setTeamNo(String teamNo) {
        this.teamNo = teamNo;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamBuddyNo() {
        return teamBuddyNo;
    }

    public void setTeamBuddyNo(String teamBuddyNo) {
        this.teamBuddyNo = teamBuddyNo;
    }

    public String getTeamBuddyName() {
        return teamBuddyName;
    }

    public void setTeamBuddyName(String teamBuddyName) {
        this.teamBuddyName = teamBuddyName;
    }

    public int getTeamStatus() {
        return teamStatus;
    }

    public void setTeamStatus(int teamStatus) {
        this.teamStatus = teamStatus;
    }

    public String getWatchword() {
        return watchword;
    }

    public void setWatchword(String watchword) {
        this.watchword = watchword;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getTeamBuddyNum() {
        return teamBuddyNum;
    }

    public void setTeamBuddyNum(int teamBuddyNum) {
        this.teamBuddyNum = teamBuddyNum;
    }

    public int getTeamMaxBuddyNum() {
        return teamMaxBuddyNum;
    }

    public void setTeamMaxBuddyNum(int teamMaxBuddyNum) {
        this.teamMaxBuddyNum = teamMaxBuddyNum;
    }

    public int getTeamMinBuddyNum() {
        return teamMinBuddyNum;
    }

    public void setTeamMinBuddyNum(int teamMinBuddyNum) {
        this.teamMinBuddyNum = teamMinBuddyNum;
    }

    public String getSeasonCode() {
        return seasonCode;
    }

    public void setSeasonCode(String seasonCode) {
        this.seasonCode = seasonCode;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getTeamRanking() {
        return teamRanking;
    }

    public void setTeamRanking(int teamRanking) {
        this.teamRanking = teamRanking;
    }

    public String getTeamIntegral() {
        return teamIntegral;
    }

    public void setTeamIntegral(String teamIntegral) {
        this.teamIntegral = teamIntegral;
    }

    public String getTeamTradeIntegral() {
        return teamTradeIntegral;
    }

    public void setTeamTradeIntegral(String teamTradeIntegral) {
        this.teamTradeIntegral = teamTradeIntegral;
    }

    public String getTeamActIntegral() {
        return teamActIntegral;
    }

    public void setTeamActIntegral(String teamActIntegral) {
        this.teamActIntegral = teamActIntegral;
    }

    public int getBuddyRanking() {
        return buddyRanking;
    }

    public void setBuddyRanking(int buddyRanking) {
        this.buddyRanking = buddyRanking;
    }

    public String getBuddyIntegral() {
        return buddyIntegral;
    }

    public void setBuddyIntegral(String buddyIntegral) {
        this.buddyIntegral = buddyIntegral;
    }

    public String getBuddyTradeIntegral() {
        return buddyTradeIntegral;
    }

    public void setBuddyTradeIntegral(String buddyTradeIntegral) {
        this.buddyTradeIntegral = buddyTradeIntegral;
    }

    public String getBuddyActIntegral() {
        return buddyActIntegral;
    }

    public void setBuddyActIntegral(String buddyActIntegral) {
        this.buddyActIntegral = buddyActIntegral;
    }

    public ArrayList<TeamInfoBean> getTeamOptList() {
        return teamOptList;
    }

    public void setTeamOptList(ArrayList<TeamInfoBean> teamOptList) {
        this.teamOptList = teamOptList;
    }

    public int getTeamActMerNum() {
        return teamActMerNum;
    }

    public void setTeamActMerNum(int teamActMerNum) {
        this.teamActMerNum = teamActMerNum;
    }

    public int getTeamAuditStatus() {
        return teamAuditStatus;
    }

    public void setTeamAuditStatus(int teamAuditStatus) {
        this.teamAuditStatus = teamAuditStatus;
    }

    public String getTeamAuditStatusMsg() {
        return teamAuditStatusMsg;
    }

    public void setTeamAuditStatusMsg(String teamAuditStatusMsg) {
        this.teamAuditStatusMsg = teamAuditStatusMsg;
    }

    public int getBuddyActStatus() {
        return buddyActStatus;
    }

    public void setBuddyActStatus(int buddyActStatus) {
        this.buddyActStatus = buddyActStatus;
    }

    public String getBuddyActStatusMsg() {
        return buddyActStatusMsg;
    }

    public void setBuddyActStatusMsg(String buddyActStatusMsg) {
        this.buddyActStatusMsg = buddyActStatusMsg;
    }

    public String getBuddyAuditRemark() {
        return buddyAuditRemark;
    }

    public void setBuddyAuditRemark(String buddyAuditRemark) {
        this.buddyAuditRemark = buddyAuditRemark;
    }

    public int getBuddyActMerNum() {
        return buddyActMerNum;
    }

    public void setBuddyActMerNum(int buddyActMerNum) {
        this.buddyActMerNum = buddyActMerNum;
    }

    public int getBuddySignUpStatus() {
        return buddySignUpStatus;
    }

    public void setBuddySignUpStatus(int buddySignUpStatus) {
        this.buddySignUpStatus = buddySignUpStatus;
    }

    public String getBuddySignUpStatusMsg() {
        return buddySignUpStatusMsg;
    }

    public void setBuddySignUpStatusMsg(String buddySignUpStatusMsg) {
        this.buddySignUpStatusMsg = buddySignUpStatusMsg;
    }

    public String getTeamRemark() {
        return teamRemark;
    }

    public void setTeamRemark(String teamRemark) {
        this.teamRemark = teamRemark;
    }

    public String getTeamStatusMsg() {
        return teamStatusMsg;
    }

    public void setTeamStatusMsg(String teamStatusMsg) {
        this.teamStatusMsg = teamStatusMsg;
    }

    public int getNoticeFlag() {
        return noticeFlag;
    }

    public void setNoticeFlag(int noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public String getNoticeFlagMsg() {
        return noticeFlagMsg;
    }

    public void setNoticeFlagMsg(String noticeFlagMsg) {
        this.noticeFlagMsg = noticeFlagMsg;
    }
}
