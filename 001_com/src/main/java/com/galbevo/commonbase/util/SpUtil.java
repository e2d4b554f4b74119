/*
 * Routes every read and write through one private preferences file reached via the application
 * instance, so BaseApplication must exist before any call; login state is simply whether the token
 * string is non-empty.
 */
package com.galbevo.commonbase.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galbevo.commonbase.base.BaseApplication;

/**
 * 应用级的 SharedPreferences 读写，登录信息（token、合伙人编号、登录名）也保存在这里。
 */
public class SpUtil {

    public static final String SP_NAME = "hclm_sp";

    public static final String KEY_ACCESS_TOKEN = "ACCESS_TOKEN";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        return getPreferences(BaseApplication.getInstance());
    }

    public static String getString(String key) {
        // Missing keys read as the empty string.
        return getPreferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after the call already sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getAccessToken() {
        return getString(KEY_ACCESS_TOKEN);
    }

    /**
     * 有 token 即视为已登录
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * 清除登录信息；登录名保留，手势密码文件和按用户区分的设置按它查找
     */
    public static void clearLoginInfo() {
        // Only these three keys are removed; everything else stays, including the privacy flag
        // that PermissionUtils reads.
        getPreferences().edit()
                .remove(KEY_ACCESS_TOKEN)
                .remove("BUDDY_NO")
                .remove("EMP_NO")
                .apply();
    }

    public static void clearAll() {
        // Wipes every key, including the PRIVACY_AGREE flag, so PermissionUtils.hasPermission
        // returns false afterwards.
        getPreferences().edit().clear().apply();
    }
}
