/*
 * Carries three long amounts and two date strings as a plain mutable value holder; each getter
 * returns the field as last set and each setter overwrites it, with no checks or derived values.
 */
package com.galbevo.helper.pos.entity;

public class ActRewardBean {

    /**
     * The three amounts are primitive longs, so an unset amount reads as 0 rather than null and
     * cannot signal that no value arrived.
     */
    private long firstActivateAmount;
    private long secondActivateAmount;
    private long selfActivateAmount;
    /**
     * standardDate and standardMonth are kept as raw strings; nothing here parses them or checks
     * their format.
     */
    private String standardDate;
    private String standardMonth;

    public long getFirstActivateAmount() {
        return firstActivateAmount;
    }

    public long getSecondActivateAmount() {
        return secondActivateAmount;
    }

    public long getSelfActivateAmount() {
        return selfActivateAmount;
    }

    public String getStandardDate() {
        return standardDate;
    }

    public String getStandardMonth() {
        return standardMonth;
    }

    public void setFirstActivateAmount(long firstActivateAmount) {
        this.firstActivateAmount = firstActivateAmount;
    }

    public void setSecondActivateAmount(long secondActivateAmount) {
        this.secondActivateAmount = secondActivateAmount;
    }

    public void setSelfActivateAmount(long selfActivateAmount) {
        this.selfActivateAmount = selfActivateAmount;
    }

    public void setStandardDate(String standardDate) {
        this.standardDate = standardDate;
    }

    public void setStandardMonth(String standardMonth) {
        this.standardMonth = standardMonth;
    }

}
