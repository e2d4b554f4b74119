// Stand-in for barcodescanner's ViewFinderView (the camera scanner can't run here): a view that
// draws a darkened mask with a clear square framing rect, its border and a laser line; subclasses
// override the draw steps.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class ViewFinderView extends View implements IViewFinder {

    protected final Paint mLaserPaint = new Paint();
    protected final Paint mFinderMaskPaint = new Paint();
    protected final Paint mBorderPaint = new Paint();

    private Rect framingRect;
    private boolean squareViewFinder;

    public ViewFinderView(Context context) {
        super(context);
        mLaserPaint.setColor(Color.RED);
        mLaserPaint.setStyle(Paint.Style.FILL);
        mFinderMaskPaint.setColor(0x60000000);
        mBorderPaint.setColor(Color.GREEN);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(4);
    }

    public void setSquareViewFinder(boolean set) {
        squareViewFinder = set;
        updateFramingRect();
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFramingRect();
    }

    private void updateFramingRect() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            framingRect = null;
            return;
        }
        int frameWidth = width * 5 / 8;
        int frameHeight = squareViewFinder ? frameWidth : height * 5 / 8;
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        framingRect = new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getFramingRect() == null) {
            return;
        }
        drawViewFinderMask(canvas);
        drawViewFinderBorder(canvas);
        drawLaser(canvas);
    }

    public void drawViewFinderMask(Canvas canvas) {
        Rect frame = getFramingRect();
        // Only the bands above and below the frame are darkened; the library's view also masks the
        // strips to the left and right of the frame.
        canvas.drawRect(0, 0, canvas.getWidth(), frame.top, mFinderMaskPaint);
        canvas.drawRect(0, frame.bottom, canvas.getWidth(), canvas.getHeight(), mFinderMaskPaint);
    }

    public void drawViewFinderBorder(Canvas canvas) {
        canvas.drawRect(getFramingRect(), mBorderPaint);
    }

    public void drawLaser(Canvas canvas) {
        Rect frame = getFramingRect();
        int middle = frame.centerY();
        // This is a fixed line through the frame's middle; the library's laser changes its alpha
        // on each draw and keeps redrawing itself after a delay.
        canvas.drawRect(frame.left, middle - 1, frame.right, middle + 2, mLaserPaint);
    }
}
