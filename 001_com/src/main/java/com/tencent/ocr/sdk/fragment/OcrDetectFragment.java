/*
 * Provides the camera detection screen on top of BaseFragment, supplying the layout, camera
 * settings and per-frame processing that the base class calls. initViews inflates the default or a
 * custom portrait layout and binds the views, and onViewCreated then applies the title text and
 * title-bar settings from the SDK core. The camera is configured from the preview view's size.
 * beforePreview passes the camera size to the mask view and publishes the mask's preview and
 * detection rectangles. Each frame is rotated and cropped to the mask's preview rectangle, and the
 * rotated buffer is returned to the shared FrameBufferPool.
 */
package com.tencent.ocr.sdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.could.aicamare.entity.CameraConfig;
import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.activity.BaseActivity;
import com.tencent.ocr.sdk.activity.OcrDetectActivity;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.clip.ClipDialogs;
import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.OcrSdkCore;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.utils.FrameBufferPool;
import com.tencent.ocr.sdk.utils.ImageUtils;
import com.tencent.ocr.sdk.utils.LogConfig;
import com.tencent.youtu.sdkkitframework.pub.framework.f;

public class OcrDetectFragment extends BaseFragment {
    public RelativeLayout titleBarLayout;
    public TextView titleView;
    public ImageButton leftButton;


    @Override
    public void setCameraOrientation(boolean reset) {
        Activity activity = getActivity();
        if (activity instanceof OcrDetectActivity) {
            OcrDetectActivity detectActivity = (OcrDetectActivity) activity;
            if (reset) {
                detectActivity.touchEventListener = null;
            } else {
                // The touch listener, sending touches to the camera, is set when the view is
                // created; the reset on destroy clears it.
                detectActivity.touchEventListener = this::handleTouch;
            }
        }
    }


    @Override
    public void setLayoutResId(int resId) {
        // resId is applied as the window background color; a value of -2 leaves it unchanged, as
        // does a detached fragment.
        if (resId == -2) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.getWindow().getDecorView().setBackgroundColor(resId);
    }

    @Override
    public CameraConfig createCameraConfig() {
        // Uses the back camera at a fixed 30 fps with byte-buffer frames and zoom. The preview
        // size is read from previewView, which initViews must have bound, and is 0 until that view
        // has been laid out.
        CameraConfig cameraConfig = new CameraConfig();
        cameraConfig.setBackCamera(true);
        cameraConfig.setMainThread(false);
        cameraConfig.setMinFps(30);
        cameraConfig.setMaxFps(30);
        cameraConfig.setPreWidth(previewView.getWidth());
        cameraConfig.setPreHeight(previewView.getHeight());
        cameraConfig.setByteDataBuffer(true);
        cameraConfig.setSupportZoom(true);
        if (LogConfig.LogConfigHolder.core.enableLog) {
            AiLog.debug("OcrDetectFragment", "is portrait !");
        }
        return cameraConfig;
    }

    @Override
    public Context getCameraContext() {
        Activity activity = getActivity();
        // Falls back to the application context when the fragment is not attached.
        if (activity != null) {
            return activity;
        } else {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error("OcrDetectFragment", "get activity use getCurrentContext");
            }
            return getAppContext();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();
        OcrSdkCore core = OcrSdkCore.Holder.INSTANCE;
        OcrType ocrType = core.ocrType;
        if (activity != null) {
            // The default title for the OCR type is set first, then replaced by the custom
            // title-bar text when that text is non-empty.
            String tips = ClipDialogs.getTitleText(core.getContext(), ocrType);
            if (titleView != null && !TextUtils.isEmpty(tips)) {
                titleView.setText(tips);
            }
            if (titleBarLayout != null) {
                CustomConfigUi ui = core.customConfigUi;
                if (ui != null) {
                    // Title bar visibility follows isShowTitleBar, and the back button below takes
                    // the opposite state, so with a config present the back button shows only when
                    // the title bar is hidden.
                    if (!ui.isShowTitleBar()) {
                        titleBarLayout.setVisibility(View.INVISIBLE);
                    } else {
                        titleBarLayout.setVisibility(View.VISIBLE);
                    }
                    tips = ui.getTitleBarText();
                    if (titleView != null && !TextUtils.isEmpty(tips)) {
                        titleView.setText(tips);
                    }
                    if (titleBarLayout != null) {
                        int color = ui.getTitleColor();
                        // A color of -2 keeps the layout's own title-bar color.
                        if (color != -2) {
                            titleBarLayout.setBackgroundColor(color);
                        }
                    }
                }
            }
            if (backButton == null) {
                if (LogConfig.LogConfigHolder.core.enableLog) {
                    AiLog.error("OcrDetectFragment", "backActionBtn in not init!");
                }
            } else {
                CustomConfigUi ui = core.customConfigUi;
                if (ui == null) {
                    if (LogConfig.LogConfigHolder.core.enableLog) {
                        AiLog.error("OcrDetectFragment", "customConfigUi is null");
                    }
                } else if (ui.isShowTitleBar()) {
                    backButton.setVisibility(View.INVISIBLE);
                } else {
                    backButton.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void beforePreview() {
        // Requires the camera holder; without it, the mask size and the detection rectangles are
        // not updated.
        if (cameraHolder == null) {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error("OcrDetectFragment", "setCurrentSize cameraHolder is null!");
            }
            return;
        }
        Camera.Size size = cameraHolder.getCameraSize();
        maskView.setCurrentCamera(size);
        maskView.setTitleSize(1);
        Rect previewRect = maskView.getPreViewRect();
        // The preview rectangle is moved to the origin at the same size, so (40,200)-(1040,830)
        // becomes (0,0)-(1000,630); both rectangles are stored only when youtuHolder is set.
        Rect afterRotationRect = new Rect(0, 0, previewRect.width(), previewRect.height());
        if (youtuHolder != null) {
            f.a().a = afterRotationRect;
        }
        Rect detectRect = maskView.getDetectRect();
        if (youtuHolder != null) {
            f.a().b = detectRect;
        }
        CustomConfigUi customConfigUi = OcrSdkCore.Holder.INSTANCE.customConfigUi;
        if (customConfigUi != null) {
            maskView.setIsShowIdcardLogo(customConfigUi.isShowIdcardLogo());
        }
    }

    @Override
    public void initViews() {
        // A custom portrait layout replaces the default unless its id is -2. The back button and
        // the title-bar views are optional, because each is null-checked before use.
        int layoutId = R.layout.txy_ocr_detect_fragment;
        CustomConfigUi ui = OcrSdkCore.Holder.INSTANCE.customConfigUi;
        if (ui != null) {
            int lResId = ui.getPortraitLayoutResId();
            if (lResId != -2) {
                layoutId = lResId;
            }
        }
        inflateLayout(layoutId);
        tipsView = rootLayout.findViewById(R.id.ocr_tips_tv);
        albumButton = rootLayout.findViewById(R.id.album_image_button);
        previewView = rootLayout.findViewById(R.id.camera_surface_view);
        maskView = rootLayout.findViewById(R.id.ocr_mask_view);
        flashButton = rootLayout.findViewById(R.id.light_image_button);
        takePictureButton = rootLayout.findViewById(R.id.take_picture_button);
        backButton = rootLayout.findViewById(R.id.txy_detect_back);
        if (backButton != null) {
            // The standalone back button logs the click; the title-bar left button below does the
            // same without logging.
            backButton.setOnClickListener(new BackClickListener(this));
        }
        titleBarLayout = rootLayout.findViewById(R.id.txy_action_bar_rl);
        leftButton = rootLayout.findViewById(R.id.txy_action_left_ib);
        titleView = rootLayout.findViewById(R.id.txy_action_title_tv);
        if (leftButton != null) {
            leftButton.setOnClickListener(new BackButtonClickListener(this));
        }
    }

    private void handleTouch(MotionEvent event) {
        // 触摸事件
        if (cameraHolder != null) {
            // Touches are dropped while no camera holder exists.
            cameraHolder.onTouchEvent(event);
        }
    }


    @Override
    public byte[] rotateFrame(byte[] data, Camera.Size size) {
        // Rotation swaps the frame's dimensions, so the crop takes height as width: a 1920x1080
        // frame is cropped as a 1080x1920 image at the mask's preview rectangle.
        byte[] rotateYuv = ImageUtils.rotateYuv(data, size.width, size.height);
        Rect previewRect = maskView.getPreViewRect();
        byte[] resultData = ImageUtils.cropYuv(rotateYuv, size.height, size.width,
                previewRect.left, previewRect.top, previewRect.width(), previewRect.height());
        FrameBufferPool pool = FrameBufferPool.FrameBufferPoolHolder.INSTANCE;
        // The rotated buffer goes back to the shared pool under a lock on FrameBufferPool.class
        // and must not be used after that; only the cropped copy is returned.
        synchronized (FrameBufferPool.class) {
            pool.bufferPool.release(rotateYuv);
            return resultData;
        }
    }
}
