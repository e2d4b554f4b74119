/*
 * A terminal's serial number and model; unlike the other models it has setters, so code can build
 * or change one after the check.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;

/**
 * 已校验的机具: serial number and terminal model.
 */
public class CheckSnModel implements Serializable {
    private String sn;
    private String termMachType;

    public String getSn() {
        return sn;
    }

    public String getTermMachType() {
        return termMachType;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTermMachType(String termMachType) {
        this.termMachType = termMachType;
    }
}
