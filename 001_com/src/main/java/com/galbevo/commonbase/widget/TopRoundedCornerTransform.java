/*
 * Glide transformation that rounds only the top two corners of an image, keeping the source size.
 * A rounded rectangle twice the radius tall is drawn across the top. A plain rectangle from y =
 * radius to the bottom is then drawn over it with the same shader. This squares off the lower
 * corners of the first shape and fills the rest of the image without a visible seam.
 */
package com.galbevo.commonbase.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 只有顶部圆角
 */
public class TopRoundedCornerTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    public float radius = 0f;

    public TopRoundedCornerTransform(Context context, final float radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    public String getId() {
        // The radius is a float here, so values such as 10.2 and 10.4 round to the same id suffix
        // "10".
        return TopRoundedCornerTransform.class.getName() + Math.round(radius);
    }

    @Override
    public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, final int outWidth, final int outHeight) {
        return topRoundedCrop(pool, toTransform);
    }

    public final Bitmap topRoundedCrop(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, final Bitmap source) {
        if (source == null) {
            return null;
        }

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // Example: for a 100x80 source with radius 10, topRect spans y 0–20 and bottomRect spans y
        // 10–80. Only the corner arcs above y = 10 stay rounded.
        RectF topRect = new RectF(0f, 0f, source.getWidth(), radius * 2);
        RectF bottomRect = new RectF(0f, radius, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(topRect, radius, radius, paint);
        canvas.drawRect(bottomRect, paint);

        return result;
    }
}
