// Stand-in for the Tencent OCR SDK's NV21 frame helpers: crop and rotate camera frames.
package com.tencent.ocr.sdk.utils;

public class ImageUtils {

    /** The frame cut to the rectangle (left and top rounded down to even, as NV21 needs). */
    public static byte[] cropFrame(byte[] nv21, int width, int height, int left, int top, int cropWidth, int cropHeight) {
        return cropYuv(nv21, width, height, left, top, cropWidth, cropHeight);
    }

    public static byte[] cropYuv(byte[] nv21, int width, int height, int left, int top, int cropWidth, int cropHeight) {
        left &= ~1;
        top &= ~1;
        cropWidth = Math.min(cropWidth, width - left) & ~1;
        cropHeight = Math.min(cropHeight, height - top) & ~1;
        byte[] out = new byte[cropWidth * cropHeight * 3 / 2];
        for (int row = 0; row < cropHeight; row++) {
            System.arraycopy(nv21, (top + row) * width + left, out, row * cropWidth, cropWidth);
        }
        int uvOut = cropWidth * cropHeight;
        for (int row = 0; row < cropHeight / 2; row++) {
            System.arraycopy(nv21, width * height + (top / 2 + row) * width + left,
                    out, uvOut + row * cropWidth, cropWidth);
        }
        return out;
    }

    /** The frame turned 90 degrees clockwise (width and height swap). */
    public static byte[] rotateYuv(byte[] nv21, int width, int height) {
        byte[] out = FrameBufferPool.FrameBufferPoolHolder.INSTANCE.bufferPool.acquire(width * height * 3 / 2);
        int i = 0;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                out[i++] = nv21[y * width + x];
            }
        }
        int uv = width * height;
        for (int x = 0; x < width; x += 2) {
            for (int y = height / 2 - 1; y >= 0; y--) {
                out[i++] = nv21[uv + y * width + x];
                out[i++] = nv21[uv + y * width + x + 1];
            }
        }
        return out;
    }
}
