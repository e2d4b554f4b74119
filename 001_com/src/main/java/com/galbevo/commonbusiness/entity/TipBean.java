/*
 * switchFlag is text, not a boolean: null, "true" or "01" all fail the compare with "1" and keep
 * the notice hidden.
 */
package com.galbevo.commonbusiness.entity;

/**
 * App notice: tips is shown only when switchFlag is "1".
 */
public class TipBean {

    private String switchFlag;
    private String tips;

    public String getSwitchFlag() {
        return switchFlag;
    }

    public void setSwitchFlag(String switchFlag) {
        this.switchFlag = switchFlag;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
