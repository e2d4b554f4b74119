/*
 * Holds one reward detail row (a date, a merchant name and an amount) with no logic beyond getters
 * and setters.
 */
package com.galbevo.pos.entity;

public class ActRewardDetailBean {

    private String activateDate;
    private String merName;
    /**
     * Primitive long, so an unset amount reads 0, not null.
     */
    private long rewardAmount;

    public String getActivateDate() {
        return activateDate;
    }

    public String getMerName() {
        return merName;
    }

    public long getRewardAmount() {
        return rewardAmount;
    }

    public void setActivateDate(String activateDate) {
        this.activateDate = activateDate;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setRewardAmount(long rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
}
