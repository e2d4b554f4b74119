/*
 * Holds one month's merchant trade summary as two parts of the same nested type, named as one for
 * direct figures and one for team figures. Both parts read null until set, so callers must check
 * each before reading its counts.
 */
package com.galbevo.pos.entity;

public class MonthPerformance {

    private MerTradeBeanBean directMerTradeBean;
    private MerTradeBeanBean teamMerTradeBean;

    public MerTradeBeanBean getDirectMerTradeBean() {
        return directMerTradeBean;
    }

    public MerTradeBeanBean getTeamMerTradeBean() {
        return teamMerTradeBean;
    }

    public void setDirectMerTradeBean(MerTradeBeanBean directMerTradeBean) {
        this.directMerTradeBean = directMerTradeBean;
    }

    public void setTeamMerTradeBean(MerTradeBeanBean teamMerTradeBean) {
        this.teamMerTradeBean = teamMerTradeBean;
    }

    /**
     * Static nested class, so an instance can be created without a MonthPerformance; both outer
     * fields use it.
     */
    public static class MerTradeBeanBean {

        /**
         * Counts are primitive ints and read 0 when unset.
         */
        private int buddyDevNum;
        private int buyVipNum;
        private int merActDevNum;
        private int merDevNum;
        private int totalBuddyNum;
        private int totalMerActNum;
        /**
         * totalNonQrAmt and totalQrAmt are primitive longs that read 0, while tradeTotalAmt is a
         * boxed Long that can be null.
         */
        private long totalNonQrAmt;
        private long totalQrAmt;
        /**
         * Nothing here computes this total from the QR and non-QR amounts, and each value is
         * stored as set. For example, totalQrAmt 300 and totalNonQrAmt 200 leave tradeTotalAmt
         * null until setTradeTotalAmt is called.
         */
        private Long tradeTotalAmt;

        public int getBuddyDevNum() {
            return buddyDevNum;
        }

        public int getBuyVipNum() {
            return buyVipNum;
        }

        public int getMerActDevNum() {
            return merActDevNum;
        }

        public int getMerDevNum() {
            return merDevNum;
        }

        public int getTotalBuddyNum() {
            return totalBuddyNum;
        }

        public int getTotalMerActNum() {
            return totalMerActNum;
        }

        public long getTotalNonQrAmt() {
            return totalNonQrAmt;
        }

        public long getTotalQrAmt() {
            return totalQrAmt;
        }

        /**
         * May return null, and unboxing it into a long without a check throws
         * NullPointerException.
         */
        public Long getTradeTotalAmt() {
            return tradeTotalAmt;
        }

        public void setBuddyDevNum(int buddyDevNum) {
            this.buddyDevNum = buddyDevNum;
        }

        public void setBuyVipNum(int buyVipNum) {
            this.buyVipNum = buyVipNum;
        }

        public void setMerActDevNum(int merActDevNum) {
            this.merActDevNum = merActDevNum;
        }

        public void setMerDevNum(int merDevNum) {
            this.merDevNum = merDevNum;
        }

        public void setTotalBuddyNum(int totalBuddyNum) {
            this.totalBuddyNum = totalBuddyNum;
        }

        public void setTotalMerActNum(int totalMerActNum) {
            this.totalMerActNum = totalMerActNum;
        }

        public void setTotalNonQrAmt(long totalNonQrAmt) {
            this.totalNonQrAmt = totalNonQrAmt;
        }

        public void setTotalQrAmt(long totalQrAmt) {
            this.totalQrAmt = totalQrAmt;
        }

        public void setTradeTotalAmt(Long tradeTotalAmt) {
            this.tradeTotalAmt = tradeTotalAmt;
        }
    }
}
