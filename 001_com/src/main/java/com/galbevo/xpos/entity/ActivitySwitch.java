/*
 * Mutable holder pairing a String actCode with an int actSwitch; the int reads as 0 and the code
 * as null until they are set.
 */
package com.galbevo.xpos.entity;

public class ActivitySwitch {
    private String actCode;
    private int actSwitch;

    public String getActCode() {
        return actCode;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public int getActSwitch() {
        return actSwitch;
    }

    public void setActSwitch(int actSwitch) {
        this.actSwitch = actSwitch;
    }
}
