/*
 * Carries the server's POS transfer switch as an int plus a tips string through plain getters and
 * setters, and serves as the payload of the postransferswitch request in MachineApi.
 */
package com.galbevo.machine.entity;

public class PosTransferSwitchBean {

    private int posTransferSwitch;//pos机划拨开关
    private String tips;

    public int getPosTransferSwitch() {
        return posTransferSwitch;
    }

    public String getTips() {
        return tips;
    }

    public void setPosTransferSwitch(int posTransferSwitch) {
        this.posTransferSwitch = posTransferSwitch;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
