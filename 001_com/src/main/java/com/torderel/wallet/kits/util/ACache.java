/*
 * Stores JSON objects as UTF-8 text files in an "ACache" folder under the app cache directory, one
 * file per key, named by the key's hashCode. get hands out one shared instance per folder path, so
 * every caller for that folder synchronizes on the same object. put, getAsString and remove hold
 * that lock, and getAsJSONObject parses whatever getAsString read. A failed write is only printed,
 * and a failed read or unparsable text comes back as null.
 */
package com.torderel.wallet.kits.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Key-value store of the web pages: one file per key under the app's cache folder "ACache".
 */
public class ACache {
    /**
     * Keyed by folder path, so Contexts whose cache dirs are the same get one instance and one
     * lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = INSTANCES.get(dir.getPath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getPath(), cache);
        }
        return cache;
    }

    public synchronized void put(String key, JSONObject value) {
        // Opening the stream truncates any earlier text for this key's file; two keys with equal
        // hashCode map to the same file.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored text, or null when the key has none.
     */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The array is sized from the file length, and the loop reads until it is full or the
            // stream ends early; only the bytes actually read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Not synchronized itself: only the read inside getAsString holds the lock, and a missing key
     * and malformed JSON both give null.
     */
    public JSONObject getAsJSONObject(String key) {
        String text = getAsString(key);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
