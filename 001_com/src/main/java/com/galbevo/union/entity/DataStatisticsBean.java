/*
 * Holds one statistics snapshot: start and end dates as Strings, four int counts and a long trade
 * amount. All getters come before the setters and there is no logic, so unset counts and the
 * amount read as 0 and unset dates as null.
 */
package com.galbevo.union.entity;

public class DataStatisticsBean {
    private int buyVipNum;
    /**
     * The accessors are named getStatEndtDate and setStatEndtDate, so JavaBeans-style access sees
     * this property as statEndtDate.
     */
    private String statEndtDate;
    private String statStartDate;
    private int teamDevBuddyNum;
    private int teamDevMerNum;
    private int teamMerNum;
    /**
     * A long, unlike the int counts, so values above 2147483647 still fit.
     */
    private long teamTradeAmt;

    public int getBuyVipNum() {
        return buyVipNum;
    }

    public String getStatEndtDate() {
        return statEndtDate;
    }

    public String getStatStartDate() {
        return statStartDate;
    }

    public int getTeamDevBuddyNum() {
        return teamDevBuddyNum;
    }

    public int getTeamDevMerNum() {
        return teamDevMerNum;
    }

    public int getTeamMerNum() {
        return teamMerNum;
    }

    public long getTeamTradeAmt() {
        return teamTradeAmt;
    }

    public void setBuyVipNum(int buyVipNum) {
        this.buyVipNum = buyVipNum;
    }

    public void setStatEndtDate(String statEndtDate) {
        this.statEndtDate = statEndtDate;
    }

    public void setStatStartDate(String statStartDate) {
        this.statStartDate = statStartDate;
    }

    public void setTeamDevBuddyNum(int teamDevBuddyNum) {
        this.teamDevBuddyNum = teamDevBuddyNum;
    }

    public void setTeamDevMerNum(int teamDevMerNum) {
        this.teamDevMerNum = teamDevMerNum;
    }

    public void setTeamMerNum(int teamMerNum) {
        this.teamMerNum = teamMerNum;
    }

    public void setTeamTradeAmt(long teamTradeAmt) {
        this.teamTradeAmt = teamTradeAmt;
    }
}
