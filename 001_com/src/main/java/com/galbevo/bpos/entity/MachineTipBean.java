/*
 * Holds a switchFlag string and a tips string as plain mutable fields with no checks, read and
 * written only through getters and setters.
 */
package com.galbevo.bpos.entity;

public class MachineTipBean {

    private String switchFlag;
    private String tips;

    public String getSwitchFlag() {
        return switchFlag;
    }

    public String getTips() {
        return tips;
    }

    public void setSwitchFlag(String switchFlag) {
        this.switchFlag = switchFlag;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
