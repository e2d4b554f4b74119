/*
 * Builds request URLs from stored credentials and tears a session down at two depths. logout drops
 * the stored login info, the cached buddy detail, the gesture key file reference and web cookies.
 * clearUserData goes further: it clears the gesture pattern first, because finding the key file
 * needs LOGIN_NAME, and only then wipes every preference, the caches and Glide's disk cache.
 * forceLogout runs logout and then routes to a main screen chosen by the stored user type.
 */
package com.galbevo.commonbase.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.galbevo.commonbase.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class CommonUtil2 {

    /**
     * A '?' is always added, followed by accessToken, buddyNo and loginName from SpUtil and then
     * each params entry as &key=value in HashMap iteration order. For example, base /x with {a=1}
     * gives /x?accessToken=T&buddyNo=B&loginName=L&a=1.
     */
    public static String buildUrlWithParams(String baseUrl, HashMap<String, String> params) {
        StringBuilder urlWithParams = new StringBuilder();
        urlWithParams.append(baseUrl);
        // Access token
        urlWithParams.append("?accessToken=" + com.galbevo.commonbase.util.SpUtil.getAccessToken());
        urlWithParams.append("&buddyNo=" + com.galbevo.commonbase.util.SpUtil.getString("BUDDY_NO"));
        // login name
        urlWithParams.append("&loginName=" + com.galbevo.commonbase.util.SpUtil.getString("LOGIN_NAME"));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlWithParams.append("&" + entry.getKey() + "=" + entry.getValue());
        }
        return urlWithParams.toString();
    }

    /**
     * 清除用户数据
     */
    public static void clearUserData() {

        // 清除手势密码
        CommonUtil2.clearLockPattern(BaseApplication.getInstance());

        // 清除所有的 share preference
        com.galbevo.commonbase.util.SpUtil.clearAll();

        // 清除 web view cookie
        CommonUtil2.clearCookies();

        // 清除 cache
        try {
            // A failing releaseCache is only printed, so the Glide cleanup below still starts.
            BaseApplication.getInstance().releaseCache();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 在子线程中清除图片缓存
        Thread clearGlideDiskCacheThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide's clearDiskCache must run off the main thread, which is why it runs on a
                // new thread.
                Glide.get(BaseApplication.getInstance()).clearDiskCache();
            }
        });
        // The thread is not joined, so clearUserData returns before the disk cache is empty.
        clearGlideDiskCacheThread.start();

    }

    /**
     * 清除 cookie
     */
    public static void clearCookies() {
        // createInstance must come before CookieSyncManager.getInstance in the pre-Lollipop
        // branch, which would otherwise throw.
        CookieSyncManager.createInstance(BaseApplication.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        // From Lollipop on, flush persists the removal; earlier versions call
        // CookieSyncManager.sync instead. Web storage is wiped on both paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        WebStorage.getInstance().deleteAllData();
    }

    public static void clearLockPattern(Context context) {
        // Building a GestureHelper for this login also repoints the shared static key file, and
        // may start its observer, before the pattern is cleared.
        String loginName = com.galbevo.commonbase.util.SpUtil.getString("LOGIN_NAME");
        (new GestureHelper(context, loginName)).clearGesturePassword();
    }

    /**
     * 清除登陆信息
     *
     */
    public static void logout() {
        // 清除 sp 登陆信息
        com.galbevo.commonbase.util.SpUtil.clearLoginInfo();
        // With the shared key file set to null, the next GestureHelper treats its path as new and
        // re-reads patternExists, and the observer ignores events until then.
        GestureHelper.gestureKeyFile = null;
        // 清除 cache 登陆信息
        BaseApplication.getInstance().getCacheManager().remove("BUDDY_DETAIL_KEY");
        // 清除 web view cookie
        CommonUtil2.clearCookies();
    }

    /**
     * 清除登录信息，跳转至主界面
     *
     */
    public static void forceLogout() {
        CommonUtil2.logout();

        // A missing USETYPE counts as 1. Any value other than 1 or 2 navigates nowhere, leaving
        // only the logout done.
        int userType = SpUtil.getInt("USETYPE", 1);
        if (userType == 1) {
            Postcard postcard = ARouter.getInstance().build("/hclm/main");
            postcard.withInt("type", 1);
            postcard.navigation();
        } else if (userType == 2) {
            Postcard postcard = ARouter.getInstance().build("/helperUnion/main");
            postcard.withInt("type", 1);
            postcard.navigation();
        }
    }
}
