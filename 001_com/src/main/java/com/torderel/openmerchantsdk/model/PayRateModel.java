/*
 * Read-only rate entry: its name, cycle name, capacity and description, all text, so any number
 * inside needs parsing before use.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;

/**
 * 费率 (pay/getPayRate).
 */
public class PayRateModel implements Serializable {
    private String rateName;
    private String cycleName;
    private String capacity;
    private String desc;

    public String getRateName() {
        return rateName;
    }

    public String getCycleName() {
        return cycleName;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getDesc() {
        return desc;
    }
}
