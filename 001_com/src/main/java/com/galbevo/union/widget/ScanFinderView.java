/*
 * Barcode viewfinder that replaces the base drawing in onDraw. It darkens everything outside the
 * framing rect, draws L-shaped corners, slides a scan-line bitmap down through the frame and
 * writes a hint below it. A ValueAnimator started in the constructor drives the redraws: its
 * update listener invalidates the view on each frame until the animator is cancelled on detach.
 * drawLaser, a pulsing-bar variant, schedules its own redraws every 80 ms.
 */
package com.galbevo.union.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

import com.galbevo.commonbase.util.DensityUtil;
import com.torderel.openmerchantsdk.R;

public class ScanFinderView extends me.dm7.barcodescanner.core.ViewFinderView {

    // Draws the viewfinder around the QR code: a darkened mask outside the frame,
    // corner marks, a moving scan line and a hint text below the frame.

    // The alpha values for the viewscanner bar
    public static final int[] PULSE_ALPHAS = {0, 64, 128, 192, 255, 192, 128, 64};
    public final Paint textPaint;
    public final Paint cornerPaint;
    public final int cornerColor;
    public final String hintText;
    public final Bitmap scanLineBitmap;
    /**
     * Drawn height of the scan-line bitmap (85 dp in pixels). It also lengthens the travel so the
     * bitmap can leave the frame completely.
     */
    public final float scanLineOffset;
    /**
     * Index into PULSE_ALPHAS, advanced once per drawLaser call.
     */
    public int pulseIndex;
    // Current y position of the scan line
    public int scanLineY;
    //扫描线移动的步距
    public int scanLineStep = 4;

    public ValueAnimator animator;

    public ScanFinderView(Context context) {
        super(context);

        textPaint = new Paint();
        cornerPaint = new Paint();
        cornerColor = getResources().getColor(R.color.union_base_blue);
        hintText = getResources().getString(R.string.qr_scan_hint);
        scanLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_qr_scan_line);
        scanLineOffset = DensityUtil.dp2px(85);
        initPaints();
    }

    private void initPaints() {
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        textPaint.setTextSize(size);

        // The square frame is requested here, in the constructor, before any drawing.
        setSquareViewFinder(true);
        cornerPaint.setColor(cornerColor);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(4);
        // The style ends as FILL, so the corner rects are drawn solid.
        cornerPaint.setStyle(Paint.Style.FILL);

        // The animation starts in the constructor, before the view is attached.
        startAnimation();
    }

    // Pulsing bar across the middle of the frame
    @Override
    public void drawLaser(Canvas canvas) {
        Rect frame = getFramingRect();
        mLaserPaint.setAlpha(PULSE_ALPHAS[pulseIndex]);
        // Wraps after eight calls, so index 7 returns to 0 and the pulse cycle repeats.
        pulseIndex = (pulseIndex + 1) % PULSE_ALPHAS.length;
        int middle = frame.height() / 2 + frame.top;
        canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, mLaserPaint);
        // Redraws only the frame plus a 10 px margin 80 ms later, which keeps the pulse running.
        postInvalidateDelayed(80, frame.left - 10, frame.top - 10, frame.right + 10, frame.bottom + 10);
    }

    // Corner marks of the frame
    @Override
    public void drawViewFinderBorder(Canvas canvas) {
        // Corner bars are 4 dp thick and 22 dp long.
        int length = DensityUtil.dp2px(4);
        int height = DensityUtil.dp2px(22);
        Rect frame = getFramingRect();
        // 左上角
        Rect topLeftRect = new Rect(frame.left, frame.top, frame.left + length, frame.top + height);
        // Each corner is two rects: a full bar along one edge and a shorter bar along the other
        // that starts past the first bar's thickness, so together they form an L without
        // overlapping. For example, with 4 and 22 px the top-left corner is a 4x22 vertical bar
        // plus an 18x4 horizontal bar.
        Rect topRightRect = new Rect(frame.left + length, frame.top, frame.left + height, frame.top + length);
        // 右上角
        Rect topRight1Rect = new Rect(frame.right - height, frame.top, frame.right, frame.top + length);
        Rect topRight2Rect = new Rect(frame.right - length, frame.top + length, frame.right, frame.top + height);

        // 左下角
        Rect bottomLeft1Rect = new Rect(frame.left, frame.bottom - height, frame.left + length, frame.bottom);
        Rect bottomLeft2Rect = new Rect(frame.left + length, frame.bottom - length, frame.left + height, frame.bottom);

        // 右下角
        Rect bottomRight1Rect = new Rect(frame.right - height, frame.bottom - length, frame.right, frame.bottom);
        Rect bottomRight2Rect = new Rect(frame.right - length, frame.bottom - height, frame.right, frame.bottom - length);

        canvas.drawRect(topLeftRect, cornerPaint);
        canvas.drawRect(topRightRect, cornerPaint);
        canvas.drawRect(topRight1Rect, cornerPaint);
        canvas.drawRect(topRight2Rect, cornerPaint);
        canvas.drawRect(bottomLeft1Rect, cornerPaint);
        canvas.drawRect(bottomLeft2Rect, cornerPaint);
        canvas.drawRect(bottomRight1Rect, cornerPaint);
        canvas.drawRect(bottomRight2Rect, cornerPaint);
    }

    /**
     * 画中空方框,其余部分画阴影
     */
    @Override
    public void drawViewFinderMask(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Rect frame = getFramingRect();

        // Draw the exterior (i.e. outside the framing rect) darkened
        canvas.drawRect(0, 0, width, frame.top, mFinderMaskPaint);
        // The side bands run to frame.bottom + 1, where the bottom band begins, so the four bands
        // meet around the clear frame.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, mFinderMaskPaint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, mFinderMaskPaint);
        canvas.drawRect(0, frame.bottom + 1, width, height, mFinderMaskPaint);
    }

    /**
     * 扫描线
     */
    public final void drawScanLine(Canvas canvas) {
        Rect frame = getFramingRect();
        // A value of 0 means the line has not started yet, so the first draw begins at the frame
        // top.
        if (scanLineY == 0) {
            scanLineY = frame.top;
        }
        // Resets once the bitmap's top edge (scanLineY minus the offset minus 50) passes the frame
        // bottom. For example, with top 100, bottom 600 and offset 255, the reset comes at 905,
        // after about 200 draws of 4 px.
        if (scanLineY >= frame.bottom + scanLineOffset + 50f) {
            scanLineY = frame.top;
        } else {
            scanLineY += scanLineStep;
        }
        canvas.save();
        // Clipping hides the parts of the bitmap above or below the frame, so the line appears to
        // slide in and out.
        canvas.clipRect(frame);
        // The bitmap's bottom edge sits 50 px above scanLineY, and the bitmap is scanLineOffset
        // tall.
        Rect scanRect = new Rect(frame.left, scanLineY - (int) scanLineOffset - 50,
                frame.right, scanLineY - 50);
        canvas.drawBitmap(scanLineBitmap, null, scanRect, cornerPaint);
        canvas.restore();

    }


    /**
     * 提示文字
     */
    public final void drawHint(Canvas canvas) {
        float offY;
        float offX;
        Rect frame = getFramingRect();
        if (frame != null) {
            // The baseline sits one text height plus 20 dp below the frame, and the text is
            // centred across the frame width.
            offY = frame.bottom + textPaint.getTextSize() + DensityUtil.dp2px(20);
            float measureTextWidth = textPaint.measureText(hintText);
            offX = frame.left + (frame.right - frame.left - measureTextWidth) / 2;
        } else {
            offY = DensityUtil.dp2px(20);
            offX = canvas.getHeight() - textPaint.getTextSize() - 10;
        }
        canvas.drawText(hintText, offX, offY, textPaint);
    }

    public void startAnimation() {
        // The animated value is never read; the listener only uses the ticks to invalidate, and
        // the maximum duration keeps the ticks coming.
        animator = ObjectAnimator.ofInt(new int[]{0, 150});
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(Integer.MAX_VALUE);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Stops the invalidation loop once the view leaves the window.
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super is not called, so only these steps paint; without a framing rect only the hint is
        // drawn.
        if (getFramingRect() != null) {
            drawViewFinderMask(canvas);
            drawViewFinderBorder(canvas);
            drawScanLine(canvas);
        }

        drawHint(canvas);
    }
}
