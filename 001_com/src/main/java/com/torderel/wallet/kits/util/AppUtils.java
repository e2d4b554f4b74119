/*
 * Reads the host app's label, version name, manifest channel meta-data and debuggable flag through
 * PackageManager and ApplicationInfo; each lookup that can miss the package returns "" instead of
 * throwing.
 */
package com.torderel.wallet.kits.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The host app's name, version, channel and debug flag.
 */
public class AppUtils {

    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The manifest's CHANNEL_VALUE meta-data, "" when there is none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // GET_META_DATA above is what fills metaData; without any meta-data it stays null, and
            // a non-string value such as a number is turned into text by toString.
            Object channel = info.metaData == null ? null : info.metaData.get("CHANNEL_VALUE");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isDebuggable(Context context) {
        // Checks this app's own manifest debuggable bit, not that of the packageName the other
        // methods accept.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
