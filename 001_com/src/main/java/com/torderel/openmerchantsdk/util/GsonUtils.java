/*
 * One Gson shared by all callers; a Gson instance is thread-safe, so concurrent calls need no
 * lock.
 */
package com.torderel.openmerchantsdk.util;

import com.google.gson.Gson;

/**
 * One shared Gson for the SDK's logs and caches.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
