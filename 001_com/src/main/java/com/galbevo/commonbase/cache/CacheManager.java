/*
 * Keeps every value in memoryCache and also writes each Serializable value to its own file under
 * cacheDir, so getObject can reload it after a restart. put, getObject and remove keep memory and
 * disk in step under the instance lock.
 */
package com.galbevo.commonbase.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 内存 + 磁盘缓存：所有对象都放在内存里，可序列化的对象另外写入 cacheDir/object_cache，
 * 下次启动时从磁盘读回。
 */
public class CacheManager {

    public final File cacheDir;

    public final HashMap<String, Object> memoryCache = new HashMap<>();

    public CacheManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "object_cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * The file name is the key's hash in hex plus the key's length, e.g. the key "a" gives the
     * file 61_1.
     */
    public File getCacheFile(String key) {
        return new File(cacheDir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    public synchronized void put(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        memoryCache.put(key, value);
        File file = getCacheFile(key);
        // Deleting the file here stops an older serializable value under the same key from coming
        // back from disk after a restart.
        if (!(value instanceof Serializable)) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write, such as one hitting a field that is not serializable, leaves no
            // partial file behind; the copy in memory stays.
            file.delete();
        }
    }

    public synchronized Object getObject(String key) {
        Object value = memoryCache.get(key);
        if (value != null) {
            return value;
        }
        File file = getCacheFile(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            value = in.readObject();
            // A value read from disk goes back into memory, so later reads of the same key skip
            // the disk.
            memoryCache.put(key, value);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            // An unreadable file, e.g. one written for a class whose fields have since changed, is
            // deleted and the key then reads as missing.
            file.delete();
            return null;
        }
    }

    public synchronized void remove(String key) {
        memoryCache.remove(key);
        getCacheFile(key).delete();
    }

    /**
     * 关闭缓存，只释放内存中的对象，磁盘上的保留
     */
    public synchronized void close() throws IOException {
        memoryCache.clear();
    }
}
