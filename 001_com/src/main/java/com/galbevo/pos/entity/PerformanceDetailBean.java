/*
 * Holds four independent groups of figures as nested static beans, each reached through its own
 * getter and setter pair, with no logic linking them. Two groups have the same shape: a long total
 * plus a list of PerformanceTradeBean entries. The other two carry int counts, and one of those
 * also holds a list of PerformanceAddMerchantBean entries. Nothing is computed or validated:
 * totals are not checked against list contents, and every reference field stays null until its
 * setter is called.
 */
package com.galbevo.pos.entity;

import java.util.List;

public class PerformanceDetailBean {

    /**
     * Null until setDirectMerTrade is called, so code reading nested values has to handle a
     * missing group.
     */
    private DirectMerTradeBean directMerTrade;
    private TeamBuddyDevBean teamBuddyDev;
    private TeamMerDevBean teamMerDev;
    private TeamMerTradeBean teamMerTrade;

    public DirectMerTradeBean getDirectMerTrade() {
        return directMerTrade;
    }

    public TeamBuddyDevBean getTeamBuddyDev() {
        return teamBuddyDev;
    }

    public TeamMerDevBean getTeamMerDev() {
        return teamMerDev;
    }

    public TeamMerTradeBean getTeamMerTrade() {
        return teamMerTrade;
    }

    public void setDirectMerTrade(DirectMerTradeBean directMerTrade) {
        this.directMerTrade = directMerTrade;
    }

    public void setTeamBuddyDev(TeamBuddyDevBean teamBuddyDev) {
        this.teamBuddyDev = teamBuddyDev;
    }

    public void setTeamMerDev(TeamMerDevBean teamMerDev) {
        this.teamMerDev = teamMerDev;
    }

    public void setTeamMerTrade(TeamMerTradeBean teamMerTrade) {
        this.teamMerTrade = teamMerTrade;
    }

    /**
     * Static nested, so it can be created without an enclosing PerformanceDetailBean. It has the
     * same fields as TeamMerTradeBean, but the two are distinct types and cannot be swapped for
     * each other.
     */
    public static class DirectMerTradeBean {

        /**
         * A primitive long, so it reads 0 when never set rather than null. It is never recomputed
         * from productTradeList.
         */
        private long tradeTotalAmt;
        private List<PerformanceTradeBean> productTradeList;

        public long getTradeTotalAmt() {
            return tradeTotalAmt;
        }

        /**
         * Returns the stored list itself, so changes made through the result show up in this bean.
         */
        public List<PerformanceTradeBean> getProductTradeList() {
            return productTradeList;
        }

        public void setTradeTotalAmt(long tradeTotalAmt) {
            this.tradeTotalAmt = tradeTotalAmt;
        }

        public void setProductTradeList(List<PerformanceTradeBean> productTradeList) {
            this.productTradeList = productTradeList;
        }

    }

    /**
     * Three int counters, each defaulting to 0. No relation among them is enforced, such as the
     * direct count not exceeding the total.
     */
    public static class TeamBuddyDevBean {

        private int monthDevNum;
        private int directDevNum;
        private int totalDevNum;

        public int getMonthDevNum() {
            return monthDevNum;
        }

        public int getDirectDevNum() {
            return directDevNum;
        }

        public int getTotalDevNum() {
            return totalDevNum;
        }

        public void setMonthDevNum(int monthDevNum) {
            this.monthDevNum = monthDevNum;
        }

        public void setDirectDevNum(int directDevNum) {
            this.directDevNum = directDevNum;
        }

        public void setTotalDevNum(int totalDevNum) {
            this.totalDevNum = totalDevNum;
        }
    }

    public static class TeamMerDevBean {

        private int teamMonthMerRegNum;
        private int teamMonthMerActNum;
        private int directDevNum;
        private int totalDevNum;
        /**
         * Stored as passed, with no copy, so the caller's list and this bean share one instance.
         */
        private List<PerformanceAddMerchantBean> productMerNumList;

        public int getTeamMonthMerRegNum() {
            return teamMonthMerRegNum;
        }

        public int getTeamMonthMerActNum() {
            return teamMonthMerActNum;
        }

        public int getDirectDevNum() {
            return directDevNum;
        }

        public int getTotalDevNum() {
            return totalDevNum;
        }

        public List<PerformanceAddMerchantBean> getProductMerNumList() {
            return productMerNumList;
        }

        public void setTeamMonthMerRegNum(int teamMonthMerRegNum) {
            this.teamMonthMerRegNum = teamMonthMerRegNum;
        }

        public void setTeamMonthMerActNum(int teamMonthMerActNum) {
            this.teamMonthMerActNum = teamMonthMerActNum;
        }

        public void setDirectDevNum(int directDevNum) {
            this.directDevNum = directDevNum;
        }

        public void setTotalDevNum(int totalDevNum) {
            this.totalDevNum = totalDevNum;
        }

        public void setProductMerNumList(List<PerformanceAddMerchantBean> productMerNumList) {
            this.productMerNumList = productMerNumList;
        }

    }

    /**
     * Same shape as DirectMerTradeBean. Its total is set independently and is not a sum over its
     * own list.
     */
    public static class TeamMerTradeBean {

        private long tradeTotalAmt;
        private List<PerformanceTradeBean> productTradeList;

        public long getTradeTotalAmt() {
            return tradeTotalAmt;
        }

        public List<PerformanceTradeBean> getProductTradeList() {
            return productTradeList;
        }

        public void setTradeTotalAmt(long tradeTotalAmt) {
            this.tradeTotalAmt = tradeTotalAmt;
        }

        public void setProductTradeList(List<PerformanceTradeBean> productTradeList) {
            this.productTradeList = productTradeList;
        }
    }
}
