/*
 * Holds three independent long amounts with plain accessors; each defaults to 0 and none is
 * derived from the others.
 */
package com.galbevo.pos.entity;

public class ProfitSummaryBean {
    private long standardReward;

    public long getStandardReward() {
        return standardReward;
    }

    public void setStandardReward(long standardReward) {
        this.standardReward = standardReward;
    }

    /**
     * Like standardReward, both are primitive longs, so an unset amount reads as 0 and cannot be
     * told apart from a real zero.
     */
    private long activeReward;
    private long tradeProfit;

    public long getActiveReward() {
        return activeReward;
    }

    public long getTradeProfit() {
        return tradeProfit;
    }

    public void setActiveReward(long activeReward) {
        this.activeReward = activeReward;
    }

    public void setTradeProfit(long tradeProfit) {
        this.tradeProfit = tradeProfit;
    }
}
