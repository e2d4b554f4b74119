/*
 * Glide bitmap transformation that redraws an image with all four corners rounded by a fixed
 * radius. transform ignores the requested outWidth and outHeight and delegates to roundedCrop,
 * which keeps the source size. getId adds the radius to the class name, so different radii get
 * separate cache keys.
 */
package com.galbevo.commonbase.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundedCornerTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    public float radius = 0f;

    public RoundedCornerTransform(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    public String getId() {
        // The constructor takes an int, so the rounding leaves the value unchanged; a radius of 8
        // gives the class name followed by "8".
        return RoundedCornerTransform.class.getName() + Math.round(radius);
    }

    @Override
    public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundedCrop(pool, toTransform);
    }

    public final Bitmap roundedCrop(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The pool is asked for a bitmap of the same size and config first, and a new bitmap is
        // allocated only when it returns null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader paints the source pixels into whatever shape is drawn, so the rounded
        // rectangle below carries the image and the corner areas outside it are not drawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
