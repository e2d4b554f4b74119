package com.torderel.iboxpaywebview;

import org.json.JSONObject;

/**
 * Receives a result that is delivered to the result caller.
 */
public interface ResultCallback {
    /**
     * deliver result to result caller
     *
     * @param data The result data.
     */
    void deliverResult(JSONObject data);
}
