/*
 * Both methods have empty bodies, so calls to them record nothing.
 */
package com.galbevo.commonbase.util;

public class LogUtil {
    public static void logError(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }
}
