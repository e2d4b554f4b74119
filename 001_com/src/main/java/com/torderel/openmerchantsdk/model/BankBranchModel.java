/*
 * Read-only pair with no setters; both values stay as text, so a union number keeps any leading
 * zeros.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;

/**
 * 支行: the branch name and its union (clearing) number.
 */
public class BankBranchModel implements Serializable {
    private String unionNo;
    private String unionName;

    public String getUnionNo() {
        return unionNo;
    }

    public String getUnionName() {
        return unionName;
    }
}
