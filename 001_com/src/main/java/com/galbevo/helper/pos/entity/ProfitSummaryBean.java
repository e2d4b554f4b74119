/*
 * Holds three long amounts, each defaulting to 0 and set independently.
 */
package com.galbevo.helper.pos.entity;

public class ProfitSummaryBean {

    /**
     * No total of the three is kept; callers that need one add the getters' results themselves.
     */
    private long activeReward;
    private long standardReward;
    private long tradeProfit;

    public long getActiveReward() {
        return activeReward;
    }

    public long getStandardReward() {
        return standardReward;
    }

    public long getTradeProfit() {
        return tradeProfit;
    }

    public void setActiveReward(long activeReward) {
        this.activeReward = activeReward;
    }

    public void setStandardReward(long standardReward) {
        this.standardReward = standardReward;
    }

    public void setTradeProfit(long tradeProfit) {
        this.tradeProfit = tradeProfit;
    }

}
