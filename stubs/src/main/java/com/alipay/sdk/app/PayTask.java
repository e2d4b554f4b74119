// Stand-in for Alipay's PayTask: Alipay can't be had here, so a payment answers unpaid (the user
// cancelled, resultStatus "6001") unless a test's own call set the next result with setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /** For a test: the result the next payV2 gives, e.g. ("9000", signed result, memo). */
    public static synchronized void setNextResult(String resultStatus, String result, String memo) {
        nextResult = result(resultStatus, result, memo);
    }

    /** Blocks like the real one: call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Returns at once without contacting Alipay, which the real call would wait for. A result
        // from setNextResult serves only one call and is then cleared, so the following call gets
        // "6001" again.
        Map<String, String> answer;
        synchronized (PayTask.class) {
            answer = nextResult;
            nextResult = null;
        }
        if (answer == null) {
            answer = result("6001", "", "用户中途取消");
        }
        Log.d("PayTask", "pay " + orderInfo + " -> " + answer);
        return answer;
    }

    private static Map<String, String> result(String resultStatus, String result, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", resultStatus);
        map.put("result", result);
        map.put("memo", memo);
        return map;
    }
}
