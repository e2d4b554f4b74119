/*
 * Holds a list of per-date BuddySignListBean entries with an int time count and a double level;
 * the list is stored and handed back as the same reference, and stays null until set.
 */
package com.galbevo.union.entity;

import java.util.List;

public class SignResultBean {

    private List<BuddySignListBean> buddySignList;
    private int rewardSignTime;
    private double signKeepLevel;

    public List<BuddySignListBean> getBuddySignList() {
        return buddySignList;
    }

    public int getRewardSignTime() {
        return rewardSignTime;
    }

    public double getSignKeepLevel() {
        return signKeepLevel;
    }

    public void setBuddySignList(List<BuddySignListBean> buddySignList) {
        this.buddySignList = buddySignList;
    }

    public void setRewardSignTime(int rewardSignTime) {
        this.rewardSignTime = rewardSignTime;
    }

    public void setSignKeepLevel(double signKeepLevel) {
        this.signKeepLevel = signKeepLevel;
    }

    /**
     * Static nested, so entries exist without an outer SignResultBean; each pairs a date kept as
     * raw text with an int status.
     */
    public static class BuddySignListBean {

        private int rewardSignStatus;
        private String signDate;

        public int getRewardSignStatus() {
            return rewardSignStatus;
        }

        public String getSignDate() {
            return signDate;
        }

        public void setRewardSignStatus(int rewardSignStatus) {
            this.rewardSignStatus = rewardSignStatus;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }
    }
}
