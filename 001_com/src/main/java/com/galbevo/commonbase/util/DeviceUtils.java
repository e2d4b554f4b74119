/*
 * Reads the app's version code and name from PackageManager and the device's ANDROID_ID. Instead
 * of throwing, it returns 0, an empty string or a fixed fallback ID when a lookup fails or
 * permission is missing.
 */
package com.galbevo.commonbase.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.galbevo.commonbase.base.BaseApplication;

public class DeviceUtils {

    public static int getVersionCode() {
        int appVersionCode = 0;
        Context mAppContext = BaseApplication.getInstance().getApplicationContext();
        try {
            // Uses the same lookup flags as getVersionName and reads the int versionCode.
            PackageInfo packageInfo = mAppContext.getPackageManager().getPackageInfo(
                    mAppContext.getPackageName(), 16384);
            appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            String exceptionInfo = "";
            if (e.getMessage() == null) {
                exceptionInfo = e.toString();
            } else {
                exceptionInfo = e.getMessage();
            }
            // LogUtil.logError has an empty body, so a failed lookup shows only as the 0 result.
            LogUtil.logError("DeviceInfoUtil", exceptionInfo);
        }
        return appVersionCode;
    }

    public static String getVersionName() {
        String appVersionName = "";
        Context mAppContext = BaseApplication.getInstance().getApplicationContext();
        try {
            PackageInfo packageInfo = mAppContext.getPackageManager().getPackageInfo(
                    mAppContext.getPackageName(), 16384);
            // PackageInfo.versionName can be null when no version name is declared, so a
            // successful lookup may still return null.
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            String exceptionInfo = "";
            if (e.getMessage() == null) {
                exceptionInfo = e.toString();
            } else {
                exceptionInfo = e.getMessage();
            }
            LogUtil.logError("DeviceInfoUtil", exceptionInfo);
        }
        return appVersionName;
    }


    /**
     * 获取设备的 ANDROID_ID
     */
    public static String getDeviceId() {
        String fakeDeviceId = "device-id-android";
        // When PermissionUtils.hasPermission() returns false, the fallback ID is returned without
        // reading Settings.
        if (!PermissionUtils.hasPermission()) {//无用户权限
            return fakeDeviceId;
        }
        String deviceId = null;
        Context deviceInfoContext = BaseApplication.getInstance().getApplicationContext();

        try {
            // Exceptions are only printed; deviceId then stays null and the fallback is returned,
            // so this method never returns null.
            deviceId = android.provider.Settings.Secure.getString(deviceInfoContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 获取不到时返回默认标识
        if (deviceId != null) {
            return deviceId;
        } else {
            return fakeDeviceId;
        }

    }
}
