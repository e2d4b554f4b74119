/*
 * Groups three strings (two date-like labels and a code) with one long total. The strings are kept
 * without format checks. The total is only what was set, not a sum over any ReachRewardDetailBean
 * records.
 */
package com.galbevo.pos.entity;

public class ReachRewardBean {

    private String standardDate;
    private String tradeMonth;
    private String partnerCode;
    /**
     * A primitive long defaulting to 0, so a bean built without calling setStandardTotalReward
     * reports a total of 0.
     */
    private long standardTotalReward;

    public String getStandardDate() {
        return standardDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public long getStandardTotalReward() {
        return standardTotalReward;
    }

    public void setStandardDate(String standardDate) {
        this.standardDate = standardDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setStandardTotalReward(long standardTotalReward) {
        this.standardTotalReward = standardTotalReward;
    }
}
