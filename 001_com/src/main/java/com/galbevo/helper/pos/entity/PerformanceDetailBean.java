/*
 * Groups four independent sections of figures into one object, each kept in its own static nested
 * holder class: two trade sections that pair a list of entries with a total, and two development
 * sections of counts. The outer class only references the four sections, each null until its
 * setter runs, so callers must check a section before reading from it. Because the nested classes
 * are static, they can be created without an outer instance and are filled field by field by
 * whoever builds the result.
 */
package com.galbevo.helper.pos.entity;

import java.util.List;

public class PerformanceDetailBean {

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
     * DirectMerTradeBean and TeamMerTradeBean have identical fields but are distinct types, so one
     * cannot be assigned where the other is expected.
     */
    public static class DirectMerTradeBean {

        private List<PerformanceTradeBean> productTradeList;
        /**
         * tradeTotalAmt is set independently of productTradeList; no code here sums the list, so
         * the total and the list entries can disagree if callers set them inconsistently.
         */
        private long tradeTotalAmt;

        public List<PerformanceTradeBean> getProductTradeList() {
            return productTradeList;
        }

        public long getTradeTotalAmt() {
            return tradeTotalAmt;
        }

        public void setProductTradeList(List<PerformanceTradeBean> productTradeList) {
            this.productTradeList = productTradeList;
        }

        public void setTradeTotalAmt(long tradeTotalAmt) {
            this.tradeTotalAmt = tradeTotalAmt;
        }


    }

    /**
     * Holds three int counts that default to 0; no relation between them, such as directDevNum not
     * exceeding totalDevNum, is enforced.
     */
    public static class TeamBuddyDevBean {

        private int directDevNum;
        private int monthDevNum;
        private int totalDevNum;

        public int getDirectDevNum() {
            return directDevNum;
        }

        public int getMonthDevNum() {
            return monthDevNum;
        }

        public int getTotalDevNum() {
            return totalDevNum;
        }

        public void setDirectDevNum(int directDevNum) {
            this.directDevNum = directDevNum;
        }

        public void setMonthDevNum(int monthDevNum) {
            this.monthDevNum = monthDevNum;
        }

        public void setTotalDevNum(int totalDevNum) {
            this.totalDevNum = totalDevNum;
        }

    }

    /**
     * Like TeamBuddyDevBean it has directDevNum and totalDevNum, plus two monthly counts and a
     * list of PerformanceAddMerchantBean entries.
     */
    public static class TeamMerDevBean {

        private int directDevNum;
        private int totalDevNum;
        private int teamMonthMerActNum;
        private int teamMonthMerRegNum;
        /**
         * Null until set; none of the counts above is computed from this list.
         */
        private List<PerformanceAddMerchantBean> productMerNumList;

        public int getDirectDevNum() {
            return directDevNum;
        }

        public List<PerformanceAddMerchantBean> getProductMerNumList() {
            return productMerNumList;
        }

        public int getTeamMonthMerActNum() {
            return teamMonthMerActNum;
        }

        public int getTeamMonthMerRegNum() {
            return teamMonthMerRegNum;
        }

        public int getTotalDevNum() {
            return totalDevNum;
        }

        public void setDirectDevNum(int directDevNum) {
            this.directDevNum = directDevNum;
        }

        public void setProductMerNumList(List<PerformanceAddMerchantBean> productMerNumList) {
            this.productMerNumList = productMerNumList;
        }

        public void setTeamMonthMerActNum(int teamMonthMerActNum) {
            this.teamMonthMerActNum = teamMonthMerActNum;
        }

        public void setTeamMonthMerRegNum(int teamMonthMerRegNum) {
            this.teamMonthMerRegNum = teamMonthMerRegNum;
        }

        public void setTotalDevNum(int totalDevNum) {
            this.totalDevNum = totalDevNum;
        }
    }

    public static class TeamMerTradeBean {

        private List<PerformanceTradeBean> productTradeList;
        /**
         * As in DirectMerTradeBean, this total is stored as given, not computed from
         * productTradeList.
         */
        private long tradeTotalAmt;

        public List<PerformanceTradeBean> getProductTradeList() {
            return productTradeList;
        }

        public long getTradeTotalAmt() {
            return tradeTotalAmt;
        }

        public void setProductTradeList(List<PerformanceTradeBean> productTradeList) {
            this.productTradeList = productTradeList;
        }

        public void setTradeTotalAmt(long tradeTotalAmt) {
            this.tradeTotalAmt = tradeTotalAmt;
        }
    }
}
