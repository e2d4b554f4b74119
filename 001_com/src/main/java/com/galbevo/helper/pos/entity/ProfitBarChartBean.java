/*
 * Pairs a month string with a long amount.
 */
package com.galbevo.helper.pos.entity;

public class ProfitBarChartBean {

    private long rewardAmount;
    private String tradeMonth;

    public long getRewardAmount() {
        return rewardAmount;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    /**
     * Takes an int that widens to the long field, so only values within int range can be set
     * through it.
     */
    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

}
