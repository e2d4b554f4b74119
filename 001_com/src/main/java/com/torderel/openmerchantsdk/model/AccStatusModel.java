/*
 * Read-only answer of the status call: status is text, so compare it with STATUS_NONE through
 * equals; msg carries the server's words.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;

/**
 * 手机号的入网状态 (mchtBase/accStatus): whether the phone may open a merchant, and why not.
 */
public class AccStatusModel implements Serializable {
    /**
     * The phone has no merchant and no application in review.
     */
    public static final String STATUS_NONE = "0";

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
