/*
 * Holds month and date strings, three long amounts, and one nested RewardSignProfit object with
 * its own amount, count and level. The three amounts are independent and are not summed anywhere
 * in the class. The nested type is an inner class, not a static one, so each instance is tied to
 * an enclosing TradeProfitBean.
 */
package com.galbevo.pos.entity;

public class TradeProfitBean {

    private String tradeMonth;
    private String tradeDate;
    private long firstProfitAmount;
    private long selfProfitAmount;
    private long secondProfitAmount;
    /**
     * Null until set. The getter returns the same instance, so changes to it are visible through
     * this bean.
     */
    private RewardSignProfit rewardSignProfit;

    public String getTradeMonth() {
        return tradeMonth;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public long getFirstProfitAmount() {
        return firstProfitAmount;
    }

    public long getSelfProfitAmount() {
        return selfProfitAmount;
    }

    public long getSecondProfitAmount() {
        return secondProfitAmount;
    }

    public RewardSignProfit getRewardSignProfit() {
        return rewardSignProfit;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setFirstProfitAmount(long firstProfitAmount) {
        this.firstProfitAmount = firstProfitAmount;
    }

    public void setSelfProfitAmount(long selfProfitAmount) {
        this.selfProfitAmount = selfProfitAmount;
    }

    public void setSecondProfitAmount(long secondProfitAmount) {
        this.secondProfitAmount = secondProfitAmount;
    }

    public void setRewardSignProfit(RewardSignProfit rewardSignProfit) {
        this.rewardSignProfit = rewardSignProfit;
    }
    /**
     * Because it is not static, outside code must create it from an existing outer object, for
     * example outer.new RewardSignProfit(), before passing it to setRewardSignProfit.
     */
    public class RewardSignProfit {

        private long monthProfitAmount;
        private int rewardSignTimes;
        /**
         * A double, so fractional levels are kept but subject to binary floating-point rounding.
         * For example, 0.1 is stored as the nearest double, not exactly.
         */
        private double rewardSignLevel;

        public long getMonthProfitAmount() {
            return monthProfitAmount;
        }

        public int getRewardSignTimes() {
            return rewardSignTimes;
        }

        public double getRewardSignLevel() {
            return rewardSignLevel;
        }

        public void setMonthProfitAmount(long monthProfitAmount) {
            this.monthProfitAmount = monthProfitAmount;
        }

        public void setRewardSignTimes(int rewardSignTimes) {
            this.rewardSignTimes = rewardSignTimes;
        }

        public void setRewardSignLevel(double rewardSignLevel) {
            this.rewardSignLevel = rewardSignLevel;
        }
    }
}
