/*
 * Moves bitmaps between file paths, base64 strings and memory; the decoders return null for a
 * missing file or for bytes that are not an image.
 */
package com.galbevo.commonbase.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtils {

    public static Bitmap getBitmap(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * 以 JPEG（质量 100）写入文件
     */
    public static void saveBitmap(Bitmap bitmap, String filePath) throws IOException {
        FileOutputStream out = new FileOutputStream(filePath);
        try {
            // JPEG has no alpha channel, so transparent pixels are not kept in the saved file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    public static Bitmap base64ToBitmap(String base64) {
        // Base64.decode throws IllegalArgumentException on malformed input.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
