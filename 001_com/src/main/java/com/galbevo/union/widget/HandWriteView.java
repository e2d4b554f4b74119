/*
 * Captures finger strokes in two layers. The stroke in progress lives in path and is drawn live on
 * top. Each finished stroke is stamped into cacheCanvas, whose bitmap is what getCachebBitmap
 * hands out. onSizeChanged must run before anything is kept, because the bitmap and canvas are
 * created there; strokes finished before it are lost. clear paints the bitmap white and resets
 * touched, so the next touch fires the callback again.
 */
package com.galbevo.union.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名: strokes drawn with a finger go onto a white bitmap of the view's size, which the caller
 * uploads; the callback hears of the first touch after each clear.
 */
public class HandWriteView extends View {

    public interface TouchCallback {
        void onTouched(boolean touch);
    }

    /**
     * The same paint draws the live path in onDraw and the stamped strokes, so both look alike:
     * black, round caps and joins, 8 px wide.
     */
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private Bitmap cachebBitmap;
    private Canvas cacheCanvas;
    /**
     * This is true from the first ACTION_DOWN until clear.
     */
    private boolean touched;
    private TouchCallback touchCallback;

    public HandWriteView(Context context) {
        this(context, null);
    }

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(8);
    }

    public void setTouch(TouchCallback callback) {
        touchCallback = callback;
    }

    /**
     * Whether anything was drawn since the last clear.
     */
    public boolean getTouched() {
        return touched;
    }

    public Bitmap getCachebBitmap() {
        return cachebBitmap;
    }

    public void clear() {
        // Before the first size change there is no canvas, so clear only resets the path and the
        // flag.
        if (cacheCanvas != null) {
            cacheCanvas.drawColor(Color.WHITE);
        }
        path.reset();
        touched = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // Builds a new white bitmap of the new size, then copies the old contents at the top-left.
        // Growing keeps the signature, while shrinking crops its right and bottom edges.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (cachebBitmap != null) {
            canvas.drawBitmap(cachebBitmap, 0, 0, null);
        }
        cachebBitmap = bitmap;
        cacheCanvas = canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cached strokes are drawn first, then the unfinished stroke over them.
        if (cachebBitmap != null) {
            canvas.drawBitmap(cachebBitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                // Only the first down after a clear calls back, always with true; later strokes
                // stay silent.
                if (!touched) {
                    touched = true;
                    if (touchCallback != null) {
                        touchCallback.onTouched(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // Stamps the finished stroke into the bitmap, then empties path so onDraw does not
                // draw it twice.
                if (cacheCanvas != null) {
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                break;
            default:
                // Other actions, ACTION_CANCEL among them, return false without a redraw.
                return false;
        }
        invalidate();
        return true;
    }
}
