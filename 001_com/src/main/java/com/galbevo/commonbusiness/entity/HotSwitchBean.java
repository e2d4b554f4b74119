/*
 * Wraps a single int, hotRepairSwitch, which reads 0 until its setter is called.
 */
package com.galbevo.commonbusiness.entity;

public class HotSwitchBean {

    private int hotRepairSwitch;

    public int getHotRepairSwitch() {
        return hotRepairSwitch;
    }

    public void setHotRepairSwitch(int hotRepairSwitch) {
        this.hotRepairSwitch = hotRepairSwitch;
    }
}
