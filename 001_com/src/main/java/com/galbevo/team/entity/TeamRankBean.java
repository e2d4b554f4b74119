/*
 * Mutable holder for fourteen values: province, city, startDate, endDate, an int pkLabel, teamNo,
 * teamName, teamActMerNum, riseStatus, teamIntegral, teamBuddyName, teamBuddyNum, teamBuddyNo and
 * teamRanking. Each field has a plain getter and setter with no checks or conversion.
 */
package com.galbevo.team.entity;

public class TeamRankBean {

    private String province;
    private String city;
    /**
     * startDate and endDate are plain Strings; neither their format nor their order relative to
     * each other is checked.
     */
    private String startDate;
    private String endDate;
    /**
     * pkLabel is the only primitive field, so it reads 0 before being set while every String field
     * reads null, and an unset pkLabel cannot be told apart from an explicit 0.
     */
    private int pkLabel;
    private String teamNo;
    private String teamName;
    /**
     * teamActMerNum, teamIntegral, teamBuddyNum and teamRanking are Strings, so a text comparison
     * orders "100" before "20"; parse them before any numeric sort.
     */
    private String teamActMerNum;
    private String riseStatus;
    private String teamIntegral;
    /**
     * teamBuddyName, teamBuddyNum and teamBuddyNo are set separately, and nothing keeps them
     * consistent with each other.
     */
    private String teamBuddyName;
    private String teamBuddyNum;
    private String teamBuddyNo;
    private String teamRanking;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getPkLabel() {
        return pkLabel;
    }

    public String getTeamNo() {
        return teamNo;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamActMerNum() {
        return teamActMerNum;
    }

    public String getRiseStatus() {
        return riseStatus;
    }

    public String getTeamIntegral() {
        return teamIntegral;
    }

    public String getTeamBuddyName() {
        return teamBuddyName;
    }

    public String getTeamBuddyNum() {
        return teamBuddyNum;
    }

    public String getTeamBuddyNo() {
        return teamBuddyNo;
    }

    public String getTeamRanking() {
        return teamRanking;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Takes an int, so a String pkLabel such as the one in TeamPersonalBean has to be converted
     * before it is passed in.
     */
    public void setPkLabel(int pkLabel) {
        this.pkLabel = pkLabel;
    }

    public void setTeamNo(String teamNo) {
        this.teamNo = teamNo;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamActMerNum(String teamActMerNum) {
        this.teamActMerNum = teamActMerNum;
    }

    public void setRiseStatus(String riseStatus) {
        this.riseStatus = riseStatus;
    }

    public void setTeamIntegral(String teamIntegral) {
        this.teamIntegral = teamIntegral;
    }

    public void setTeamBuddyName(String teamBuddyName) {
        this.teamBuddyName = teamBuddyName;
    }

    public void setTeamBuddyNum(String teamBuddyNum) {
        this.teamBuddyNum = teamBuddyNum;
    }

    public void setTeamBuddyNo(String teamBuddyNo) {
        this.teamBuddyNo = teamBuddyNo;
    }

    public void setTeamRanking(String teamRanking) {
        this.teamRanking = teamRanking;
    }
}
