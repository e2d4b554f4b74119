/*
 * Read-only card bin result linking binNum, the leading digits of a card number, to the issuing
 * bank's code and name, all kept as text.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;

/**
 * 银行卡bin: the first digits of a card number and the bank that issues it.
 */
public class CardbinModel implements Serializable {
    private String binNum;
    private String bankCode;
    private String bankName;

    public String getBinNum() {
        return binNum;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
}
