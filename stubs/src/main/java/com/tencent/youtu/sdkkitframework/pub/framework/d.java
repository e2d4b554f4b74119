// Stand-in for the YouTu SDK-kit framework's config helper (obfuscated names as the jar ships them):
// the states a work mode runs and the config it starts with.
package com.tencent.youtu.sdkkitframework.pub.framework;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class d {
    public static ArrayList<String> a(f.c mode) {
        ArrayList<String> names = new ArrayList<>();
        if (mode == f.c.YT_FW_OCR_TYPE) {
            names.add(c.a(c.b.OCR_AUTO_DETECT_STATE));
        }
        return names;
    }

    /** The SDK's settings for the mode, on top of the framework's defaults; null for an unknown mode. */
    public static JSONObject a(f.c mode, JSONObject sdkSettings) {
        if (mode != f.c.YT_FW_OCR_TYPE) {
            return null;
        }
        JSONObject config = new JSONObject();
        try {
            config.put("valid_count_threshold", 3);
            config.put("auto_timeout_ms", 20000);
            if (sdkSettings != null) {
                for (Iterator<String> keys = sdkSettings.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    config.put(key, sdkSettings.get(key));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return config;
    }
}
