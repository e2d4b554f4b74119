/*
 * Stores boolean flags in a private SharedPreferences file named after the LOGIN_NAME read from
 * SpUtil on every call, so flags saved under one login stay apart from another's.
 */
package com.galbevo.commonbase.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbevo.commonbase.base.BaseApplication;

public class BoolSpUtils {

    public static boolean getBoolean3(String key, boolean defaultValue) {
        return getUserPreferences().getBoolean(key, defaultValue);
    }


    // 按登录名区分的用户偏好设置文件
    public static SharedPreferences getUserPreferences() {

        // 获取用户名
        String loginName = com.galbevo.commonbase.util.SpUtil.getString("LOGIN_NAME");
        return BaseApplication.getInstance().getSharedPreferences(loginName + "_hclm_user", Context.MODE_PRIVATE);
    }


    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getUserPreferences().edit();
        editor.putBoolean(key, value);
        // commit writes synchronously, so the flag is on disk when putBoolean returns.
        editor.commit();
    }


}
