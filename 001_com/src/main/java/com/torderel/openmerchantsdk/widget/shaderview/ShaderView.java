/*
 * Custom view that fills its whole area with a bitmap painted through a BitmapShader. The bitmap
 * comes from the srcImage attribute or from updateDrawable; the shader is rebuilt with an offset
 * whenever the size changes or the bitmap is swapped, and onDraw just draws one rectangle with
 * that paint.
 */
package com.torderel.openmerchantsdk.widget.shaderview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.torderel.openmerchantsdk.R;

public class ShaderView extends View {
    private static final int RATIO_TRANSLATE_X = 6;
    private static final int RATIO_TRANSLATE_Y = 4;

    private Bitmap mBitmap;
    private Paint mPaint;

    public ShaderView(Context context) {
        this(context, null);
    }

    public ShaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShaderView);
        // The cast needs a bitmap drawable; any other drawable type throws ClassCastException. The
        // TypedArray is recycled once the drawable is read.
        BitmapDrawable drawable = (BitmapDrawable) typedArray.getDrawable(R.styleable.ShaderView_srcImage);
        typedArray.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (null != drawable)
            mBitmap = drawable.getBitmap();
    }

    private void updateShader(int width, int height) {
        if (null != mBitmap) {
            // CLAMP repeats the bitmap's edge pixels past its bounds, so the shifted image leaves
            // no gaps.
            Shader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            int bitmapWidth = mBitmap.getWidth();
            int bitmapHeight = mBitmap.getHeight();
            // Before layout the size is zero; the shader is then set without a matrix and gets one
            // on the next onSizeChanged.
            if (0 != width && 0 != height) {
                int scaleX = bitmapWidth / width;
                int scaleY = bitmapHeight / height;
                // The final matrix shifts the image right by a sixth of the width and up by a
                // quarter of the height, e.g. a 600x400 view gives (100, -100).
                int translateX = width / RATIO_TRANSLATE_X;
                int translateY = -height / RATIO_TRANSLATE_Y;
                Matrix matrix = new Matrix();
                matrix.setScale(scaleX, scaleY);
                matrix.setTranslate(translateX, translateY);
                shader.setLocalMatrix(matrix);
            }
            mPaint.setShader(shader);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a bitmap the paint has no shader, so the rectangle is drawn in the paint's plain
        // color.
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateShader(w, h);
    }

    public void updateDrawable(int resId) {
        // Also needs a bitmap drawable resource; invalidate schedules a redraw with the new
        // shader.
        mBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), resId)).getBitmap();
        updateShader(getWidth(), getHeight());
        invalidate();
    }
}
