// Stand-in for the Tencent AI common component's ImageCompressUtils: turns an NV21 frame into a
// JPEG (level 2 = smaller: half size and lower quality). Decodes the frame itself, so it does not
// rely on the platform's native YUV encoder.
package com.tencent.could.component.common.ai.utils;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

public class ImageCompressUtils {

    public static byte[] doCompressYuvImage(YuvImage image, int level) {
        if (image == null || image.getYuvFormat() != ImageFormat.NV21) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] nv21 = image.getYuvData();
        if (width <= 0 || height <= 0 || nv21.length < width * height * 3 / 2) {
            return null;
        }
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int yy = (nv21[y * width + x] & 0xff) - 16;
                int uvIndex = width * height + (y >> 1) * width + (x & ~1);
                int v = (nv21[uvIndex] & 0xff) - 128;
                int u = (nv21[uvIndex + 1] & 0xff) - 128;
                int c = 1192 * Math.max(0, yy);
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        if (level == 2) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 2), Math.max(1, height / 2), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, level == 2 ? 70 : 90, out);
        return out.toByteArray();
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
