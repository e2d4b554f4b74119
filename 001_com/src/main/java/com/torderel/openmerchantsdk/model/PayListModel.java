/*
 * Read-only product with id, code and name; equals is not overridden, so two models match only
 * when they are the same instance.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;

/**
 * 可开通的收款产品 (pay/list).
 */
public class PayListModel implements Serializable {
    private String payId;
    private String payCode;
    private String payName;

    public String getPayId() {
        return payId;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getPayName() {
        return payName;
    }
}
