/*
 * Holds six machine counts as primitive ints with plain accessors, so unset counts read 0.
 */
package com.galbevo.machine.entity;

public class MachineNumBean {
    private int activieNum;
    private int boundNum;
    /**
     * totalNum is stored as received and is not computed from the other counts, so nothing keeps
     * it equal to any sum of them.
     */
    private int totalNum;
    private int transferNum;
    private int unActivieNum;
    private int unboundNum;

    public int getActivieNum() {
        return activieNum;
    }

    public int getBoundNum() {
        return boundNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTransferNum() {
        return transferNum;
    }

    public int getUnActivieNum() {
        return unActivieNum;
    }

    public int getUnboundNum() {
        return unboundNum;
    }

    public void setActivieNum(int activieNum) {
        this.activieNum = activieNum;
    }

    public void setBoundNum(int boundNum) {
        this.boundNum = boundNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * This transferNum is independent of the transferNum on MachineDetailBean, and neither class
     * reads the other.
     */
    public void setTransferNum(int transferNum) {
        this.transferNum = transferNum;
    }

    public void setUnActivieNum(int unActivieNum) {
        this.unActivieNum = unActivieNum;
    }

    public void setUnboundNum(int unboundNum) {
        this.unboundNum = unboundNum;
    }
}
