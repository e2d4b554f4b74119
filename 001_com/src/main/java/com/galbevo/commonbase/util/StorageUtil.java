/*
 * Provides the app's private cache subdirectory mfsc and formats byte counts as gigabytes or
 * megabytes.
 */
package com.galbevo.commonbase.util;

import android.content.Context;
import android.os.Environment;

import com.galbevo.commonbase.base.BaseApplication;

import java.io.File;

public class StorageUtil {

    @Deprecated
    public StorageUtil() {
        String sdcardPath = Environment.getExternalStorageDirectory() + "/";
    }

    /**
     * 获取缓存路径
     *
     * @return 缓存路径
     */
    public static File getMfscDir() {
        Context context = BaseApplication.getInstance();
        File userCacheDir = context.getCacheDir();
        File ealDir = new File(userCacheDir, "mfsc");
        if (!ealDir.exists()) {
            // mkdir creates a single level under the cache dir, and the File is returned whether
            // or not the directory now exists.
            ealDir.mkdir();
        }
        return ealDir;
    }


    public static String formatFileSize(long size) {
        // kByte counts whole gibibytes. From 1 GiB up the size prints in G, and below that in M,
        // with two decimals in the default locale. For example, 1610612736 gives 1.50G and
        // 524288000 gives 500.00M.
        long kByte = size / 1024 / 1024 / 1024;
        float a = size;
        if (kByte > 0) {
            return (String.format("%.2f", a / 1024 / 1024 / 1024) + "G");
        } else {
            return (String.format("%.2f", a / 1024 / 1024) + "M");
        }
    }


}
