/*
 * Carries the profit amounts for one trade date or month, split into first, second and self parts,
 * with an optional nested RewardSignProfit record. All state is set through plain setters with no
 * checks. RewardSignProfit is an inner (non-static) class, so each instance belongs to an
 * enclosing TradeProfitBean.
 */
package com.galbevo.helper.pos.entity;

public class TradeProfitBean {

    private long secondProfitAmount;
    private String tradeDate;
    private String tradeMonth;
    private long firstProfitAmount;
    private long selfProfitAmount;
    /**
     * Null until setRewardSignProfit is called, so callers must check it before reading its level,
     * amount or times.
     */
    private RewardSignProfit rewardSignProfit;

    public long getSecondProfitAmount() {
        return secondProfitAmount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public long getFirstProfitAmount() {
        return firstProfitAmount;
    }

    public long getSelfProfitAmount() {
        return selfProfitAmount;
    }

    public RewardSignProfit getRewardSignProfit() {
        return rewardSignProfit;
    }

    public void setSecondProfitAmount(long secondProfitAmount) {
        this.secondProfitAmount = secondProfitAmount;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public void setFirstProfitAmount(long firstProfitAmount) {
        this.firstProfitAmount = firstProfitAmount;
    }

    public void setSelfProfitAmount(long selfProfitAmount) {
        this.selfProfitAmount = selfProfitAmount;
    }

    public void setRewardSignProfit(RewardSignProfit rewardSignProfit) {
        this.rewardSignProfit = rewardSignProfit;
    }

    /**
     * Because the class is non-static, a new instance needs an existing outer bean, written as
     * outer.new RewardSignProfit(). The instance then keeps a reference to that bean.
     */
    public class RewardSignProfit {

        /**
         * The only fractional value in the bean; monthProfitAmount stays a whole long like the
         * amounts above.
         */
        private double rewardSignLevel;
        private long monthProfitAmount;
        private int rewardSignTimes;

        public double getRewardSignLevel() {
            return rewardSignLevel;
        }

        public long getMonthProfitAmount() {
            return monthProfitAmount;
        }

        public int getRewardSignTimes() {
            return rewardSignTimes;
        }

        public void setRewardSignLevel(double rewardSignLevel) {
            this.rewardSignLevel = rewardSignLevel;
        }

        public void setMonthProfitAmount(long monthProfitAmount) {
            this.monthProfitAmount = monthProfitAmount;
        }

        public void setRewardSignTimes(int rewardSignTimes) {
            this.rewardSignTimes = rewardSignTimes;
        }
    }


}
