/*
 * Carries one person's ranking summary for a date range: start and end date Strings plus a nested
 * BuddyBusStatBean with an activity count, two ranking numbers and a long profit amount. Both
 * classes implement Serializable, so the nested stats travel with the outer object under Java
 * serialization.
 */
package com.galbevo.union.entity;

import java.io.Serializable;

public class PersonalRankBean implements Serializable {
    /**
     * Null until set, so callers must check it before reading any of the stats.
     */
    private BuddyBusStatBean buddyBusStat;
    private String endDate;
    private String startDate;

    public BuddyBusStatBean getBuddyBusStat() {
        return buddyBusStat;
    }

    public void setBuddyBusStat(BuddyBusStatBean buddyBusStat) {
        this.buddyBusStat = buddyBusStat;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public static class BuddyBusStatBean implements Serializable{
        private int actRankingNum;
        private int buddyActNum;
        /**
         * A long, while the count and both ranking numbers are ints; all of them read as 0 when
         * unset, so a rank of 0 cannot be told from a missing one.
         */
        private long buddyProfitAmount;
        private int profitRankingNum;

        public int getActRankingNum() {
            return actRankingNum;
        }

        public void setActRankingNum(int actRankingNum) {
            this.actRankingNum = actRankingNum;
        }

        public int getBuddyActNum() {
            return buddyActNum;
        }

        public void setBuddyActNum(int buddyActNum) {
            this.buddyActNum = buddyActNum;
        }

        public long getBuddyProfitAmount() {
            return buddyProfitAmount;
        }

        public void setBuddyProfitAmount(long buddyProfitAmount) {
            this.buddyProfitAmount = buddyProfitAmount;
        }

        public int getProfitRankingNum() {
            return profitRankingNum;
        }

        public void setProfitRankingNum(int profitRankingNum) {
            this.profitRankingNum = profitRankingNum;
        }
    }
}
