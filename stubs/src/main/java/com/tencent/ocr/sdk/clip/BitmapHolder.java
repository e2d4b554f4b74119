// Stand-in for the Tencent OCR SDK's crop-screen bitmap: a bitmap and how far it is turned (its
// width and height are those of the turned image).
package com.tencent.ocr.sdk.clip;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapHolder {
    public Bitmap bitmap;
    public int rotation;

    public BitmapHolder(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation % 360;
    }

    private boolean sideways() {
        return (rotation / 90) % 2 != 0;
    }

    public int getWidth() {
        return bitmap == null ? 0 : sideways() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : sideways() ? bitmap.getWidth() : bitmap.getHeight();
    }

    /** Draws the bitmap turned, with the turned image's top left at the origin. */
    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            matrix.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postRotate(rotation);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        return matrix;
    }
}
