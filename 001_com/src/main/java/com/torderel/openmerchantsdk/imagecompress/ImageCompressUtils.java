/*
 * Wraps the Luban image compressor in static helpers. Overloads that take a File, a path or a list
 * of paths all lead into two builder methods. One starts compression in the background and reports
 * through a listener. The other returns the compressed files to the caller directly. Both apply
 * the same size-threshold rule and the same optional target directory, and the single-file
 * synchronous form returns just the first result.
 */
package com.torderel.openmerchantsdk.imagecompress;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageCompressUtils {

    /**
     * Threshold passed to Luban's ignoreBy when the caller gives none, or gives zero or a negative
     * value.
     */
    private static final int DEFAULT_IGNORE_SIZE = 10;

    /**
     * The file must be non-null because its absolute path is read right away.
     */
    public static void compressImageFileInASync(Context context, File file, OnCompressListener compressListener) {
        compressImageFileInASync(context, file.getAbsolutePath(), compressListener);
    }

    public static File compressImageFileInSync(Context context, File file) throws IOException {
        return compressImageFileInSync(context, file.getAbsolutePath());
    }

    private static boolean hasCompressedFiles(List<File> files) {
        // True when the list is non-null and has at least one file, so callers treat true as
        // "there is a result to read".
        return files != null && files.size() > 0;
    }

    public static void compressImageFileInASync(Context context, String filePath, OnCompressListener compressListener) {
        List<String> filePathList = new ArrayList<>();
        filePathList.add(filePath);
        compressImageFileInASync(context, filePathList, compressListener);
    }

    /**
     * Wraps the path in a one-element list and uses the default threshold with Luban's default
     * output directory. Returns the first compressed file, or null when Luban returns a null or
     * empty list.
     */
    public static File compressImageFileInSync(Context context, String filePath) throws IOException {
        List<String> filePathList = new ArrayList<>();
        filePathList.add(filePath);
        List<File> compressedFiles = compressImageFileInSync(context, filePathList, DEFAULT_IGNORE_SIZE, null);
        if (hasCompressedFiles(compressedFiles)) {
            return compressedFiles.get(0);
        }
        return null;
    }

    public static void compressImageFileInASync(Context context, List<String> filePathList,
                                                OnCompressListener compressListener) {
        compressImageFileInASync(context, filePathList, DEFAULT_IGNORE_SIZE, null, compressListener);
    }

    public static void compressImageFileInASync(Context context, List<String> filePathList, int ignoreSize,
                                                OnCompressListener compressListener) {
        compressImageFileInASync(context, filePathList, ignoreSize, null, compressListener);
    }

    /**
     * A non-positive ignoreSize falls back to the default, so 0 or -5 both become 10. A null
     * rootDir leaves Luban's own target directory in place. launch returns at once, and the
     * outcome arrives only through compressListener.
     */
    public static void compressImageFileInASync(Context context, List<String> filePathList, int ignoreSize,
                                                String rootDir, OnCompressListener compressListener) {
        Luban.Builder builder = Luban.with(context);
        builder.load(filePathList);
        if (ignoreSize <= 0) {
            builder.ignoreBy(DEFAULT_IGNORE_SIZE);
        } else {
            builder.ignoreBy(ignoreSize);
        }
        if (rootDir != null) {
            builder.setTargetDir(rootDir);
        }
        builder.setCompressListener(compressListener);
        builder.launch();
    }

    public static List<File> compressImageFileInSync(Context context, List<String> filePathList) throws IOException {
        return compressImageFileInSync(context, filePathList, DEFAULT_IGNORE_SIZE, null);
    }

    public static List<File> compressImageFileInSync(Context context, List<String> filePathList, int ignoreSize) throws IOException {
        return compressImageFileInSync(context, filePathList, ignoreSize, null);
    }

    /**
     * Uses the same threshold and directory rules as the async builder, but builder.get()
     * compresses on the calling thread. It returns the output files or throws IOException.
     */
    public static List<File> compressImageFileInSync(Context context, List<String> filePathList, int ignoreSize,
                                                     String rootDir) throws IOException {
        Luban.Builder builder = Luban.with(context);
        builder.load(filePathList);
        if (ignoreSize <= 0) {
            builder.ignoreBy(DEFAULT_IGNORE_SIZE);
        } else {
            builder.ignoreBy(ignoreSize);
        }
        if (rootDir != null) {
            builder.setTargetDir(rootDir);
        }
        return builder.get();
    }


}
