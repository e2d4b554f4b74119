/*
 * Reads the host app's versionName from the PackageManager; "" comes back only when the package
 * can't be found, and a missing versionName comes back as null.
 */
package com.torderel.openmerchantsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The host app's package information.
 */
public class PackageUtils {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
