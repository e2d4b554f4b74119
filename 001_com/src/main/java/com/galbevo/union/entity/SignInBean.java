/*
 * Pairs a long redBag amount and an int signInKeepDay count with a nested RewardSignKeep that
 * carries an int status, a double level and an int time count; every field is set and read only
 * through plain accessors.
 */
package com.galbevo.union.entity;

public class SignInBean {

    private long redBag;
    private RewardSignKeep rewardSignKeep;
    private int signInKeepDay;

    public SignInBean() {
    }

    public long getRedBag() {
        return redBag;
    }

    public RewardSignKeep getRewardSignKeep() {
        return rewardSignKeep;
    }

    public int getSignInKeepDay() {
        return signInKeepDay;
    }

    public void setRedBag(long redBag) {
        this.redBag = redBag;
    }

    public void setRewardSignKeep(RewardSignKeep rewardSignKeep) {
        this.rewardSignKeep = rewardSignKeep;
    }

    public void setSignInKeepDay(int signInKeepDay) {
        this.signInKeepDay = signInKeepDay;
    }

    /**
     * An inner class, not a static one: each instance keeps a reference to an enclosing
     * SignInBean, so it can only be built through an existing one, as outer.new RewardSignKeep().
     */
    public class RewardSignKeep {

        private int keepStatus;
        private double monthKeepLevel;
        private int monthKeepTime;

        public int getKeepStatus() {
            return keepStatus;
        }

        public double getMonthKeepLevel() {
            return monthKeepLevel;
        }

        public int getMonthKeepTime() {
            return monthKeepTime;
        }

        public void setKeepStatus(int keepStatus) {
            this.keepStatus = keepStatus;
        }

        public void setMonthKeepLevel(double monthKeepLevel) {
            this.monthKeepLevel = monthKeepLevel;
        }

        public void setMonthKeepTime(int monthKeepTime) {
            this.monthKeepTime = monthKeepTime;
        }
    }
}
