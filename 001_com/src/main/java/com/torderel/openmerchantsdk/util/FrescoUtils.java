/*
 * Builds Uri objects for image views from a network url, a file path or a drawable id.
 */
package com.torderel.openmerchantsdk.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Uris of network, file and resource images as image views take them.
 */
public class FrescoUtils {

    public static Uri getNetUri(String url) {
        // A null url yields an empty Uri instead of failing.
        return Uri.parse(url == null ? "" : url);
    }

    public static Uri getFileUri(String path) {
        return Uri.fromFile(new File(path));
    }

    public static Uri getResUri(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }
}
