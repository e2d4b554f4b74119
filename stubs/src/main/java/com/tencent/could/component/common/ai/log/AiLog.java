// Stand-in for the Tencent AI common component's logger: writes to the platform log.
package com.tencent.could.component.common.ai.log;

import android.util.Log;

public class AiLog {
    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
