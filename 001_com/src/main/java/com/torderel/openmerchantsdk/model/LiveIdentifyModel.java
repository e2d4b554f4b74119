/*
 * Holds a liveness identification result: the constants give "0" as the passed value for success
 * and "1" for failure, and mpssim is stored as a plain string.
 */
package com.torderel.openmerchantsdk.model;

public class LiveIdentifyModel {

    public static final String PASSED_SUCCESS = "0";
    public static final String PASSED_FAILED = "1";

    private String passed;
    private String mpssim;

    public String getMpssim() {
        return mpssim;
    }

    public String getPassed() {
        return passed;
    }

    public void setMpssim(String mpssim) {
        this.mpssim = mpssim;
    }

    public void setPassed(String passed) {
        this.passed = passed;
    }
}
