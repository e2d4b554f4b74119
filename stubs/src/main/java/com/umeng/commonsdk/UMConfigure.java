// Stand-in for UMeng's UMConfigure (common SDK set-up): no UMeng service here, so it only keeps
// and logs the settings.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";

    public static void preInit(Context context, String appkey, String channel) {
        Log.d(TAG, "preInit " + channel);
    }

    /**
     * Only logs; the real init starts the UMeng SDK.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.d(TAG, "init " + channel + " device type " + deviceType);
    }
}
