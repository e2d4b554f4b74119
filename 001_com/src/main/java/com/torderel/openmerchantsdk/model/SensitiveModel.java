/*
 * Carries the outcome of a sensitive-word check, consisting of a status string and the list of
 * words that were found.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * 敏感词检测
 */

public class SensitiveModel implements Serializable {
    private List<String> sensword;
    private String status;

    /**
     * A status value of "1", named isSensitive.
     */
    public static final String isSensitive = "1";

    public List<String> getSensword() {
        return sensword;
    }

    public String getStatus() {
        return status;
    }

    public void setSensword(List<String> sensword) {
        this.sensword = sensword;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Builds a debug string, in which a null list or a null status prints as null.
        return "SensitiveModel{" +
                "sensword=" + sensword +
                ", status='" + status + '\'' +
                '}';
    }
}
