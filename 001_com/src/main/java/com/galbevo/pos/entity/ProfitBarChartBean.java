/*
 * One chart entry: a month string paired with a long reward amount, with plain accessors.
 */
package com.galbevo.pos.entity;

public class ProfitBarChartBean {

    private String tradeMonth;
    private long rewardAmount;

    public long getRewardAmount() {
        return rewardAmount;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    /**
     * Takes an int that widens to the long field, so values beyond the int range cannot be passed
     * in through this setter.
     */
    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}
