/*
 * Static helpers with no shared state. nullToEmpty maps null to an empty string. getFileNames
 * lists the regular files of one folder by name, in sorted order.
 */
package com.galbevo.union.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small helpers of the merchant-SDK handlers: OCR fields and the photos a screen left in a folder.
 */
public class CoordinateUtil {

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * The names of the files in the folder, sorted; null when the folder does not exist.
     */
    public static List<String> getFileNames(String folder) {
        if (folder == null) {
            return null;
        }
        // listFiles also returns null when the path is a plain file or cannot be read, so those
        // cases give null too, not an empty list.
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (File file : files) {
            // Subfolders are skipped, so only plain files are listed.
            if (file.isFile()) {
                names.add(file.getName());
            }
        }
        String[] sorted = names.toArray(new String[0]);
        // This is natural String order, so "img10" sorts before "img2".
        Arrays.sort(sorted);
        return new ArrayList<>(Arrays.asList(sorted));
    }
}
