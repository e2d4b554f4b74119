/*
 * Holds one set of team center data: buddy-level and team-level scores, counts and rankings, the
 * team's names, numbers and status, the season's code, name and dates, and two lists of member
 * entries. Every value is read and written through plain getters and setters with no checks,
 * conversion or copying. The bean therefore carries exactly what a parser or caller put into it.
 */
package com.galbevo.team.entity;

import java.util.List;

public class TeamCenterBean {

    /**
     * Score values are kept as the strings received, not as numbers, so any arithmetic or
     * formatting must parse them first. Each is null until set.
     */
    private String buddyActIntegral;
    /**
     * Counts and rankings are ints and read 0 when never set, which cannot be told apart from a
     * real 0.
     */
    private int buddyActMerNum;
    private String buddyAuditRemark;
    private String buddyIntegral;
    private int buddyRanking;
    private String buddyTradeIntegral;
    private String city;
    /**
     * Dates are plain strings with no parsing or format check. This class never compares endDate,
     * startDate and sysDate.
     */
    private String endDate;
    /**
     * isTeam is an int, not a boolean, and this class gives no meaning to its values.
     */
    private int isTeam;
    private String province;
    /**
     * rangeStartDays is stored as given. Nothing here derives it from the dates.
     */
    private int rangeStartDays;
    private String seasonCode;
    private String seasonName;
    private String startDate;
    private String sysDate;
    private String teamActIntegral;
    private int teamActMerNum;
    /**
     * Both member lists are null until set, so callers must check before iterating. An empty list
     * and a missing one are different values.
     */
    private List<TeamMemberBean> teamApplyList;
    private String teamBuddyName;
    private String teamBuddyNo;
    /**
     * teamBuddyNum is a stored count, not the size of either member list, and the two can differ.
     */
    private int teamBuddyNum;
    private String teamIntegral;
    /**
     * teamMinBuddyNum and teamMaxBuddyNum are not checked against each other or against
     * teamBuddyNum. A minimum above the maximum is kept as it is.
     */
    private int teamMaxBuddyNum;
    private int teamMinBuddyNum;
    private String teamName;
    /**
     * teamNo and teamBuddyNo are strings, so their exact text is kept as given.
     */
    private String teamNo;
    private List<TeamMemberBean> teamOfficialList;
    private int teamRanking;
    private String teamRemark;
    /**
     * teamStatus and teamStatusMsg are set separately, so the code and its message can disagree.
     */
    private int teamStatus;
    private String teamStatusMsg;
    private String teamTradeIntegral;
    private String watchword;

    /**
     * Getters return the fields without defaults, so a string getter may return null.
     */
    public String getBuddyActIntegral() {
        return buddyActIntegral;
    }

    public int getBuddyActMerNum() {
        return buddyActMerNum;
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

    public String getBuddyTradeIntegral() {
        return buddyTradeIntegral;
    }

    public String getCity() {
        return city;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getIsTeam() {
        return isTeam;
    }

    public String getProvince() {
        return province;
    }

    public int getRangeStartDays() {
        return rangeStartDays;
    }

    public String getSeasonCode() {
        return seasonCode;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSysDate() {
        return sysDate;
    }

    public String getTeamActIntegral() {
        return teamActIntegral;
    }

    public int getTeamActMerNum() {
        return teamActMerNum;
    }

    /**
     * Returns the held list itself, not a copy. Adding to it changes this bean.
     */
    public List<TeamMemberBean> getTeamApplyList() {
        return teamApplyList;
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

    public List<TeamMemberBean> getTeamOfficialList() {
        return teamOfficialList;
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

    public String getTeamTradeIntegral() {
        return teamTradeIntegral;
    }

    public String getWatchword() {
        return watchword;
    }

    /**
     * Setters accept any value, including null or negative numbers, without validation.
     */
    public void setBuddyActIntegral(String buddyActIntegral) {
        this.buddyActIntegral = buddyActIntegral;
    }

    public void setBuddyActMerNum(int buddyActMerNum) {
        this.buddyActMerNum = buddyActMerNum;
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

    public void setBuddyTradeIntegral(String buddyTradeIntegral) {
        this.buddyTradeIntegral = buddyTradeIntegral;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIsTeam(int isTeam) {
        this.isTeam = isTeam;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRangeStartDays(int rangeStartDays) {
        this.rangeStartDays = rangeStartDays;
    }

    public void setSeasonCode(String seasonCode) {
        this.seasonCode = seasonCode;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSysDate(String sysDate) {
        this.sysDate = sysDate;
    }

    public void setTeamActIntegral(String teamActIntegral) {
        this.teamActIntegral = teamActIntegral;
    }

    public void setTeamActMerNum(int teamActMerNum) {
        this.teamActMerNum = teamActMerNum;
    }

    /**
     * Stores the caller's list reference, so later changes to that list also show up here.
     */
    public void setTeamApplyList(List<TeamMemberBean> teamApplyList) {
        this.teamApplyList = teamApplyList;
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

    /**
     * Works like setTeamApplyList: the bean and the caller share one list.
     */
    public void setTeamOfficialList(List<TeamMemberBean> teamOfficialList) {
        this.teamOfficialList = teamOfficialList;
    }

    public void setTeamRanking(int teamRanking) {
        this.teamRanking = teamRanking;
    }

    public void setTeamRemark(String teamRemark) {
        this.teamRemark = teamRemark;
    }

    /**
     * Any int is accepted. The code values are not defined in this class.
     */
    public void setTeamStatus(int teamStatus) {
        this.teamStatus = teamStatus;
    }

    public void setTeamStatusMsg(String teamStatusMsg) {
        this.teamStatusMsg = teamStatusMsg;
    }

    public void setTeamTradeIntegral(String teamTradeIntegral) {
        this.teamTradeIntegral = teamTradeIntegral;
    }

    public void setWatchword(String watchword) {
        this.watchword = watchword;
    }
}
