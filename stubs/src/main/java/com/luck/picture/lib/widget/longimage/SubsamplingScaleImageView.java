// Stand-in for PictureSelector's longimage.SubsamplingScaleImageView (an image picker library whose
// served version does not fit the code): a plain view that keeps its settings and draws the
// picture scaled to its width, from the top.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SubsamplingScaleImageView extends View {

    private Bitmap bitmap;
    private ImageViewState state;
    private boolean quickScaleEnabled = true;
    private boolean zoomEnabled = true;
    private int doubleTapZoomDuration = 500;
    private int minimumScaleType = 1;
    private int doubleTapZoomDpi = 160;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(ImageSource imageSource, ImageViewState state) {
        this.bitmap = imageSource == null ? null : imageSource.getBitmap();
        this.state = state;
        invalidate();
    }

    public boolean hasImage() {
        return bitmap != null;
    }

    public ImageViewState getState() {
        return state;
    }

    public void setQuickScaleEnabled(boolean quickScaleEnabled) {
        this.quickScaleEnabled = quickScaleEnabled;
    }

    public boolean isQuickScaleEnabled() {
        return quickScaleEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setDoubleTapZoomDuration(int durationMs) {
        this.doubleTapZoomDuration = Math.max(0, durationMs);
    }

    public void setMinimumScaleType(int scaleType) {
        this.minimumScaleType = scaleType;
    }

    public void setDoubleTapZoomDpi(int dpi) {
        this.doubleTapZoomDpi = dpi;
    }

    /**
     * The saved state, zoom and double-tap settings are never applied and there is no touch
     * handling, so the picture can't be zoomed or scrolled and a part taller than the view is cut
     * off, unlike the library's view, which pans and tiles large pictures.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || bitmap.getWidth() == 0) {
            return;
        }
        float scale = (float) getWidth() / bitmap.getWidth();
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), bitmap.getHeight() * scale), paint);
    }
}
