/*
 * Reads and writes Java-serialized objects at given paths and makes folders under the app's
 * private files directory. The read and write methods report failure through false or null after
 * printing the stack trace, never by throwing; only getBaseAndSysPath throws.
 */
package com.torderel.openmerchantsdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Files of the open-merchant drafts: serialized objects and cached pictures under the app's files.
 */
public class FileUtil {

    public static String getFilePath(Context context) {
        return context.getFilesDir().getPath();
    }

    /**
     * The folder files/&lt;base&gt;/&lt;sys&gt;, made when missing.
     */
    public static File getBaseAndSysPath(Context context, String base, String sys) throws IOException {
        File dir = new File(new File(context.getFilesDir(), base), sys == null ? "" : sys);
        // An existing folder is fine; the IOException comes only when the folder is missing and
        // mkdirs can't make it.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        return dir;
    }

    public static boolean saveSerializableObjectToPath(Serializable object, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is ignored; a folder that is still missing shows up as the
            // IOException when the stream opens.
            parent.mkdirs();
        }
        // Replaces any existing file; an object graph that is not fully serializable fails with
        // NotSerializableException, an IOException, so the method returns false.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Object getSerializableObjectFromPath(String path) {
        return getSerializableObjectFromFile(new File(path));
    }

    /**
     * The object kept in the file, or null when it is missing or unreadable.
     */
    public static Object getSerializableObjectFromFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The caller casts the result; a file written before its class changed can fail with
            // InvalidClassException, an IOException, which gives null.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean removeFileByPath(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Returns false when nothing is at the path; File.delete removes a directory only when it
        // is empty.
        return file.exists() && file.delete();
    }
}
