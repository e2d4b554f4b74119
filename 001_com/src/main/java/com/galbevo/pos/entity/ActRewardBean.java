/*
 * Holds one set of activation reward figures as plain fields with getters and setters; no method
 * computes or checks anything.
 */
package com.galbevo.pos.entity;

public class ActRewardBean {

    /**
     * The three amounts are primitive longs, so an amount never set reads 0 and cannot be told
     * apart from a real zero.
     */
    private long firstActivateAmount;
    private long secondActivateAmount;
    private long selfActivateAmount;
    /**
     * Date and month are kept as text with no format check, and they read null until set.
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
