// Stand-in for the Tencent OCR SDK's crop frame: a rectangle in the image's coordinates (cropRect,
// within imageRect), drawn over the crop view through its matrix: the area outside darkened, an
// outline and corner handles.
package com.tencent.ocr.sdk.clip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class CropFrame {
    public enum ModifyMode {
        None, Move, Grow
    }

    public final ClipImageView view;
    public Matrix matrix;
    public RectF cropRect;
    public RectF imageRect;
    public Rect drawRect;
    public boolean maintainAspectRatio;
    public float initialAspectRatio;
    public boolean focused;
    public final Paint outsidePaint = new Paint();
    public final Paint outlinePaint = new Paint();
    public final Paint handlePaint = new Paint();
    public float outlineWidth;
    public int handleColor = Color.WHITE;
    public float handleRadius;
    public ModifyMode modifyMode = ModifyMode.None;

    public CropFrame(ClipImageView view) {
        this.view = view;
    }

    /** The crop rectangle in view pixels. */
    public Rect computeLayout() {
        RectF mapped = new RectF(cropRect);
        matrix.mapRect(mapped);
        return new Rect(Math.round(mapped.left), Math.round(mapped.top), Math.round(mapped.right), Math.round(mapped.bottom));
    }

    /** Moves the crop rectangle by a distance in view pixels, kept inside the image. */
    void moveBy(float dx, float dy) {
        float[] delta = {dx, dy};
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapVectors(delta);
        cropRect.offset(delta[0], delta[1]);
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        drawRect = computeLayout();
    }

    void draw(Canvas canvas) {
        drawRect = computeLayout();
        int width = view.getWidth();
        int height = view.getHeight();
        canvas.drawRect(0, 0, width, drawRect.top, outsidePaint);
        canvas.drawRect(0, drawRect.bottom, width, height, outsidePaint);
        canvas.drawRect(0, drawRect.top, drawRect.left, drawRect.bottom, outsidePaint);
        canvas.drawRect(drawRect.right, drawRect.top, width, drawRect.bottom, outsidePaint);
        outlinePaint.setStrokeWidth(outlineWidth);
        outlinePaint.setColor(focused ? Color.WHITE : Color.LTGRAY);
        canvas.drawRect(drawRect, outlinePaint);
        if (focused) {
            canvas.drawCircle(drawRect.left, drawRect.top, handleRadius, handlePaint);
            canvas.drawCircle(drawRect.right, drawRect.top, handleRadius, handlePaint);
            canvas.drawCircle(drawRect.left, drawRect.bottom, handleRadius, handlePaint);
            canvas.drawCircle(drawRect.right, drawRect.bottom, handleRadius, handlePaint);
        }
    }
}
