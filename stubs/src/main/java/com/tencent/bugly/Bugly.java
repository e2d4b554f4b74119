/*
 * Stand-in for Tencent Bugly's entry point (crash reporting and in-app upgrades, a service that
 * can't be had here): init only records that it ran; no report or upgrade check leaves the machine.
 */
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {

    private static boolean initialized;

    public static void init(Context context, String appId, boolean debug) {
        initialized = true;
        Log.i("Bugly", "stand-in: crash reporting and upgrade checks are off (app " + appId + ")");
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
