/*
 * Stores eleven int fields, ten named as numbers and one as a flag, each behind a plain getter and
 * setter with no logic.
 */
package com.galbevo.machine.entity;

public class MachineActiveBean {
    /**
     * Every field is a primitive int, so a value missing from the source data reads 0, which
     * cannot be told apart from a real zero.
     */
    private int activeFromCycleOtherNum;
    private int activeFromCycleSelfNum;
    private int activeFromMallNum;
    /**
     * No relation between fields is enforced: activeLimitNum, allowSendNum, areadySendNum and
     * minSendNum are stored as given, so any limit check is up to the caller.
     */
    private int activeLimitNum;
    private int allowSendNum;
    private int areadySendNum;
    private int buddyActiveNum;
    private int minSendNum;
    private int overdueNonCycNum;
    private int recycleAllowNum;
    /**
     * targetFlag accepts any int, and this class defines no allowed values or constants for it.
     */
    private int targetFlag;

    public int getActiveFromCycleOtherNum() {
        return activeFromCycleOtherNum;
    }

    public int getActiveFromCycleSelfNum() {
        return activeFromCycleSelfNum;
    }

    public int getActiveFromMallNum() {
        return activeFromMallNum;
    }

    public int getActiveLimitNum() {
        return activeLimitNum;
    }

    public int getAllowSendNum() {
        return allowSendNum;
    }

    public int getAreadySendNum() {
        return areadySendNum;
    }

    public int getBuddyActiveNum() {
        return buddyActiveNum;
    }

    public int getMinSendNum() {
        return minSendNum;
    }

    public int getOverdueNonCycNum() {
        return overdueNonCycNum;
    }

    public int getRecycleAllowNum() {
        return recycleAllowNum;
    }

    public int getTargetFlag() {
        return targetFlag;
    }

    public void setActiveFromCycleOtherNum(int activeFromCycleOtherNum) {
        this.activeFromCycleOtherNum = activeFromCycleOtherNum;
    }

    public void setActiveFromCycleSelfNum(int activeFromCycleSelfNum) {
        this.activeFromCycleSelfNum = activeFromCycleSelfNum;
    }

    public void setActiveFromMallNum(int activeFromMallNum) {
        this.activeFromMallNum = activeFromMallNum;
    }

    public void setActiveLimitNum(int activeLimitNum) {
        this.activeLimitNum = activeLimitNum;
    }

    /**
     * Setters take any int, including negatives, and nothing clamps or validates the value.
     */
    public void setAllowSendNum(int allowSendNum) {
        this.allowSendNum = allowSendNum;
    }

    public void setAreadySendNum(int areadySendNum) {
        this.areadySendNum = areadySendNum;
    }

    public void setBuddyActiveNum(int buddyActiveNum) {
        this.buddyActiveNum = buddyActiveNum;
    }

    public void setMinSendNum(int minSendNum) {
        this.minSendNum = minSendNum;
    }

    public void setOverdueNonCycNum(int overdueNonCycNum) {
        this.overdueNonCycNum = overdueNonCycNum;
    }

    public void setRecycleAllowNum(int recycleAllowNum) {
        this.recycleAllowNum = recycleAllowNum;
    }

    public void setTargetFlag(int targetFlag) {
        this.targetFlag = targetFlag;
    }
}
