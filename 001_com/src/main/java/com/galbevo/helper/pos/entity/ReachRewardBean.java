/*
 * Holds a partner code, two period strings and one long total, with getters and setters that only
 * store and return them.
 */
package com.galbevo.helper.pos.entity;

public class ReachRewardBean {

    private String partnerCode;
    private String standardDate;
    /**
     * standardTotalReward is stored as given; this class does not sum it from
     * ReachRewardDetailBean records, so it reads 0 until set.
     */
    private long standardTotalReward;
    private String tradeMonth;

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getStandardDate() {
        return standardDate;
    }

    public long getStandardTotalReward() {
        return standardTotalReward;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setStandardDate(String standardDate) {
        this.standardDate = standardDate;
    }

    public void setStandardTotalReward(long standardTotalReward) {
        this.standardTotalReward = standardTotalReward;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

}
