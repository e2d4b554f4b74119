// Stand-in for the Tencent OCR SDK's camera mask: darkens the preview around the card frame, draws
// the frame (white while searching, the frame colour when a card passes, red when it fails), a scan
// line while scanning, the tip above the frame and the bottom tip below it. Its rectangles are in
// camera-frame pixels: the preview is the whole frame (turned upright unless the screen is
// landscape), the detect rectangle the card-shaped centre of it.
package com.tencent.ocr.sdk.component;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

public class CameraMaskView extends View {
    public ValueAnimator scanAnimator;
    public boolean scanning;
    public int cardFrameColor = Color.parseColor("#2D7BF4");
    public String bottomTipsText;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect previewRect = new Rect();
    private final Rect detectRect = new Rect();
    private String maskTips = "";
    private int tipsLightColor = Color.WHITE;
    private int uiState = 0;
    private int scanMode = 1;
    private int maskViewType;
    private int frameType;
    private boolean showIdcardLogo = true;
    private float scanProgress;

    public CameraMaskView(Context context) {
        super(context);
    }

    public CameraMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentCamera(Camera.Size size) {
        if (size == null) {
            return;
        }
        boolean landscape = isLandscapeScreen();
        int width = landscape ? size.width : size.height;
        int height = landscape ? size.height : size.width;
        previewRect.set(0, 0, width, height);
        // An ID-1 card (85.6 x 54 mm) at 80% of the narrower fit.
        int cardWidth = Math.min(width * 8 / 10, height * 8 / 10 * 856 / 540);
        int cardHeight = cardWidth * 540 / 856;
        detectRect.set((width - cardWidth) / 2, (height - cardHeight) / 2,
                (width + cardWidth) / 2, (height + cardHeight) / 2);
        startScan();
        invalidate();
    }

    /** Whether the screen showing the mask is a landscape one (as asked at run time, else as declared). */
    private boolean isLandscapeScreen() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        int orientation = activity.getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            try {
                orientation = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                return true;
            }
        }
        return orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private void startScan() {
        if (scanAnimator != null || scanMode == 0) {
            return;
        }
        scanAnimator = ValueAnimator.ofFloat(0f, 1f);
        scanAnimator.setDuration(2000);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.addUpdateListener(animation -> {
            scanProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        scanning = true;
        scanAnimator.start();
    }

    public Rect getPreViewRect() {
        return new Rect(previewRect);
    }

    public Rect getDetectRect() {
        return new Rect(detectRect);
    }

    public void setMaskTips(String tips) {
        maskTips = tips == null ? "" : tips;
        invalidate();
    }

    public void setMaskTipsLightColor(int color) {
        tipsLightColor = color;
        invalidate();
    }

    /** 0 card not found, 1 check passed, 2 check failed. */
    public void setUiState(int state) {
        uiState = state;
        invalidate();
    }

    /** 0 manual (no scan line), otherwise automatic. */
    public void setScanMode(int mode) {
        scanMode = mode;
        if (mode == 0 && scanAnimator != null) {
            scanning = false;
            scanAnimator.cancel();
        }
        invalidate();
    }

    /** Which card outline to show: 1 ID front, 2 ID back, other types 3 to 5, 0 a plain frame. */
    public void setMaskViewType(int type) {
        maskViewType = type;
        invalidate();
    }

    public void initMaskFrame(Activity activity, int type) {
        frameType = type;
        invalidate();
    }

    public void setIsShowIdcardLogo(boolean show) {
        showIdcardLogo = show;
        invalidate();
    }

    public void setTitleSize(int size) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (previewRect.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scaleX = (float) getWidth() / previewRect.width();
        float scaleY = (float) getHeight() / previewRect.height();
        RectF frame = new RectF(detectRect.left * scaleX, detectRect.top * scaleY,
                detectRect.right * scaleX, detectRect.bottom * scaleY);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(uiState == 1 ? cardFrameColor : uiState == 2 ? Color.RED : Color.WHITE);
        canvas.drawRoundRect(frame, 12, 12, paint);
        if (showIdcardLogo && maskViewType == 1) {
            // Where the portrait sits on the front of an ID card.
            canvas.drawRect(frame.left + frame.width() * 0.62f, frame.top + frame.height() * 0.15f,
                    frame.right - frame.width() * 0.06f, frame.bottom - frame.height() * 0.25f, paint);
        }
        if (scanning) {
            float y = frame.top + frame.height() * scanProgress;
            paint.setColor(cardFrameColor);
            canvas.drawLine(frame.left, y, frame.right, y, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(uiState == 1 ? tipsLightColor : Color.WHITE);
        canvas.drawText(maskTips, getWidth() / 2f, frame.top - paint.getTextSize(), paint);
        if (bottomTipsText != null) {
            paint.setColor(Color.WHITE);
            canvas.drawText(bottomTipsText, getWidth() / 2f, frame.bottom + paint.getTextSize() * 2, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
    }
}
