// Stand-in for the Tencent OCR SDK's crop view: shows the (turned) image fitted into the view and
// the crop frames over it; dragging moves the focused frame. A replaced bitmap goes to the recycler.
package com.tencent.ocr.sdk.clip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

public class ClipImageView extends ImageView {

    /** Told when the view lets go of a bitmap. */
    public interface Recycler {
        void recycle(Bitmap bitmap);
    }

    public Activity activity;
    public final ArrayList<CropFrame> cropFrames = new ArrayList<>();
    private Recycler recycler;
    private BitmapHolder holder = new BitmapHolder(null, 0);
    private float lastX;
    private float lastY;

    public ClipImageView(Context context) {
        super(context);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecycler(Recycler recycler) {
        this.recycler = recycler;
    }

    public void setBitmapHolder(BitmapHolder bitmapHolder, boolean resetMatrix) {
        Bitmap old = holder.bitmap;
        holder = bitmapHolder == null ? new BitmapHolder(null, 0) : bitmapHolder;
        if (old != null && old != holder.bitmap && recycler != null) {
            recycler.recycle(old);
        }
        invalidate();
    }

    /** Maps the turned image's coordinates to the view: the image fitted and centred. */
    public Matrix getUnrotatedMatrix() {
        Matrix matrix = new Matrix();
        int width = holder.getWidth();
        int height = holder.getHeight();
        if (width == 0 || height == 0 || getWidth() == 0 || getHeight() == 0) {
            return matrix;
        }
        float scale = Math.min((float) getWidth() / width, (float) getHeight() / height);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - width * scale) / 2f, (getHeight() - height * scale) / 2f);
        return matrix;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (CropFrame frame : cropFrames) {
            frame.matrix = getUnrotatedMatrix();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
            Matrix matrix = holder.getRotateMatrix();
            matrix.postConcat(getUnrotatedMatrix());
            canvas.drawBitmap(holder.bitmap, matrix, null);
        }
        for (CropFrame frame : cropFrames) {
            frame.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CropFrame focused = null;
        for (CropFrame frame : cropFrames) {
            if (frame.focused) {
                focused = frame;
            }
        }
        if (focused == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                focused.modifyMode = CropFrame.ModifyMode.Move;
                break;
            case MotionEvent.ACTION_MOVE:
                focused.moveBy(event.getX() - lastX, event.getY() - lastY);
                invalidate();
                break;
            default:
                focused.modifyMode = CropFrame.ModifyMode.None;
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
