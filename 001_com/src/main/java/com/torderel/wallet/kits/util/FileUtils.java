/*
 * Reports whether external storage is mounted with read-write access, which is the state
 * MEDIA_MOUNTED stands for.
 */
package com.torderel.wallet.kits.util;

import android.os.Environment;

/**
 * Storage state.
 */
public class FileUtils {

    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
