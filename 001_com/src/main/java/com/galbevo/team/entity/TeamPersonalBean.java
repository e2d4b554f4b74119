/*
 * Mutable holder for thirteen String values: province, city, startDate, endDate, pkLabel,
 * teamName, teamNo and the buddy fields buddyName, buddyImg, buddyRanking, buddyIntegral,
 * riseStatus and buddyActMerNum. Each field has a plain getter and setter with no checks or
 * conversion, and every field reads null until set.
 */
package com.galbevo.team.entity;

public class TeamPersonalBean {

    private String province;
    private String city;
    /**
     * The dates are Strings, so no format is enforced here, and parsing or comparing them is left
     * to the caller.
     */
    private String startDate;
    private String endDate;
    /**
     * pkLabel is a String here but an int in TeamRankBean, so a value copied between the two
     * classes needs conversion.
     */
    private String pkLabel;
    private String teamName;
    private String teamNo;
    private String buddyName;
    private String buddyImg;
    /**
     * buddyRanking and buddyIntegral are Strings, so sorting them as text puts "10" before "9";
     * they must be parsed before numeric ordering.
     */
    private String buddyRanking;
    private String buddyIntegral;
    /**
     * riseStatus is stored as given, with no set of allowed values checked.
     */
    private String riseStatus;
    private String buddyActMerNum;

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

    public String getPkLabel() {
        return pkLabel;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamNo() {
        return teamNo;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public String getBuddyImg() {
        return buddyImg;
    }

    public String getBuddyRanking() {
        return buddyRanking;
    }

    public String getBuddyIntegral() {
        return buddyIntegral;
    }

    public String getRiseStatus() {
        return riseStatus;
    }

    public String getBuddyActMerNum() {
        return buddyActMerNum;
    }

    /**
     * Every setter accepts null or any text and simply overwrites the field.
     */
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

    public void setPkLabel(String pkLabel) {
        this.pkLabel = pkLabel;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamNo(String teamNo) {
        this.teamNo = teamNo;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setBuddyImg(String buddyImg) {
        this.buddyImg = buddyImg;
    }

    public void setBuddyRanking(String buddyRanking) {
        this.buddyRanking = buddyRanking;
    }

    public void setBuddyIntegral(String buddyIntegral) {
        this.buddyIntegral = buddyIntegral;
    }

    public void setRiseStatus(String riseStatus) {
        this.riseStatus = riseStatus;
    }

    public void setBuddyActMerNum(String buddyActMerNum) {
        this.buddyActMerNum = buddyActMerNum;
    }
}
