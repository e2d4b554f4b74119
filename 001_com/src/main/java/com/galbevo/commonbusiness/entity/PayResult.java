/*
 * Reads the three known keys out of a result map once, in the constructor, and exposes them
 * read-only; there are no setters.
 */
package com.galbevo.commonbusiness.entity;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's payV2 result map read into its three parts: resultStatus ("9000" is paid), result (the
 * signed text to verify) and memo (the reason shown on failure).
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map is not an error: all three fields simply stay null.
        if (rawResult == null) {
            return;
        }
        // Keys other than the three are ignored, and a key that is missing leaves its field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
