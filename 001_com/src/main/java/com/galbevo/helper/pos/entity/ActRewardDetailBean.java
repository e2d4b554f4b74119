/*
 * Holds one record of two strings and a long amount, with getters and setters that store and
 * return the values unchanged.
 */
package com.galbevo.helper.pos.entity;

public class ActRewardDetailBean {

    private String activateDate;
    private String merName;
    /**
     * A primitive long, so it reads 0 when never set.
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
