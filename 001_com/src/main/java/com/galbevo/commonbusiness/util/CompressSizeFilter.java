/*
 * Decides for the Luban compressor whether an image needs compressing. It decodes the file at the
 * given path to read its dimensions and tests those and the task's limits; a file that fails to
 * decode is left uncompressed.
 */
package com.galbevo.commonbusiness.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import top.zibin.luban.CompressionPredicate;

public class CompressSizeFilter implements CompressionPredicate {

    public final ImageCompressTask task;
    public final long originalLength;

    public CompressSizeFilter(ImageCompressTask task, long originalLength) {
        this.task = task;
        this.originalLength = originalLength;
    }

    @Override
    public boolean apply(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        // For ocrType 1, a side over 4096 px also forces compression. Every other type compares
        // only the pre-compression source length with maxSize.
        if (task.ocrType == 1) {
            if (h > 4096 || w > 4096 || originalLength > task.maxSize) { //压缩
                return true;
            }
        } else {
            if (originalLength > task.maxSize) { //压缩
                return true;
            }
        }
        return false;
    }
}
