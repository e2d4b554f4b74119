/*
 * Reads a flag through SpUtil; it is false until something stores true, and false again after
 * SpUtil.clearAll.
 */
package com.galbevo.commonbase.util;

/**
 * 用户授权判断
 */
public class PermissionUtils {

    /**
     * 用户同意隐私协议之前，不采集设备信息
     */
    public static boolean hasPermission() {
        return SpUtil.getBoolean("PRIVACY_AGREE", false);
    }
}
