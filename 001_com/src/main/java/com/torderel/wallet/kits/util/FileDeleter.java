/*
 * Deletes each given path that names an existing regular file, skipping nulls and directories and
 * ignoring whether each delete succeeded.
 */
package com.torderel.wallet.kits.util;

import java.io.File;

/**
 * Deletes files by path; missing files are skipped.
 */
public class FileDeleter {

    public static void delete(String... paths) {
        for (String path : paths) {
            if (path != null) {
                File file = new File(path);
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
