/*
 * Renders a view into a new bitmap at the view's current size.
 */
package com.galbevo.commonbase.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Bitmap 工具
 */
public class BitmapUtil {

    /**
     * 把 view 当前的样子画成一张图 (白底)
     */
    public static Bitmap getBitmapByView(View view) {
        // Width and height are raised to at least 1 because createBitmap rejects 0, so a view that
        // has not been laid out yet gives a 1×1 white bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
