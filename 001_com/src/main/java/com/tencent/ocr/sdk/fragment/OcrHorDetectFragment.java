/*
 * Drives the landscape card-capture screen. initViews inflates the default landscape layout, or a
 * custom one from CustomConfigUi, and bindViews stores its views in fields inherited from
 * BaseFragment that the later methods rely on. onViewCreated sets the title from ClipDialogs and
 * then lets a custom title bar text replace it. createCameraConfig builds a landscape back-camera
 * config sized from the preview view. beforePreview passes the camera size to the mask view and
 * hands the mask's preview and detect rectangles to the youtu framework, and rotateFrame crops
 * each frame to that same preview rectangle. The host activity's touches go to the camera holder,
 * and both action buttons close the host and report a user cancel.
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
import android.widget.TextView;

import com.tencent.could.aicamare.entity.CameraConfig;
import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.activity.BaseActivity;
import com.tencent.ocr.sdk.activity.OcrLandDetectActivity;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.clip.ClipDialogs;
import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.common.OcrSdkCore;
import com.tencent.ocr.sdk.utils.ImageUtils;
import com.tencent.ocr.sdk.utils.LogConfig;

/**
 * OcrHorDetectFragment.横屏的ocr摄像界面
 *
 */
public class OcrHorDetectFragment extends BaseFragment {
    /**
     * TAG.
     */
    private static final String TAG = "OcrHorDetectFragment";

    public TextView titleText;

    public ImageButton leftActionButton;


    /**
     * Only an OcrLandDetectActivity host is touched. A reset clears its touch listener; otherwise
     * it forwards every touch to the camera holder.
     */
    @Override
    public void setCameraOrientation(boolean reset) {
        Activity activity = getActivity();
        //评估旋转屏幕是否处理
        if (activity instanceof OcrLandDetectActivity) {
            BaseActivity landDetectActivity = (OcrLandDetectActivity) activity;
            if (reset) {
                landDetectActivity.touchEventListener = null;
            } else {
                // The lambda reads cameraHolder on every event, so touches that arrive while no
                // camera holder exists are dropped in dispatchTouchEvent rather than failing.
                landDetectActivity.touchEventListener =
                        event -> OcrHorDetectFragment.this.dispatchTouchEvent(event);
            }
        }
    }

    /**
     * 获取摄像头使用的Context.
     *
     * @return Context
     */
    @Override
    public Context getCameraContext() {
        //Activity宿主
        Activity activity = this.getActivity();
        // getActivity returns null while the fragment is not attached to an activity, which is the
        // only case that reaches the application-context fallback below.
        if (activity != null) {
            return activity;
        }
        //如果无法获取Activity, 则AppContext作为备选
        if (LogConfig.LogConfigHolder.core.enableLog) {
            AiLog.error(TAG, "get activity use getCurrentContext");
        }
        return getAppContext();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        OcrSdkCore core = OcrSdkCore.Holder.INSTANCE;
        OcrType ocrType = core.ocrType;
        // The default title depends on the current OCR type; an empty result keeps the layout's
        // own text. The null check on the view covers layouts without a title id, since
        // findViewById returns null when the id is absent.
        String titleText = ClipDialogs.getTitleText(core.getContext(), ocrType);
        if (this.titleText != null && !TextUtils.isEmpty(titleText)) {
            this.titleText.setText(titleText);
        }
        //如果用户自定义了导航栏显示职能,以用户自定义为主
        CustomConfigUi customConfigUi = core.customConfigUi;
        // Runs after the default title, so a non-empty custom title replaces it, while an empty
        // one leaves the default in place.
        if (customConfigUi != null) {
            String title = customConfigUi.getTitleBarText();
            if (this.titleText != null && !TextUtils.isEmpty(title)) {
                this.titleText.setText(title);
            }
        }
    }


    @Override
    public void beforePreview() {
        //横屏时候, 重置界面
        if (this.cameraHolder == null) {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "setCurrentSize cameraHolder is null!");
            }
            return;
        }
        Camera.Size size = this.cameraHolder.getCameraSize();
        // The camera size is given to the mask before its preview and detect rectangles are read
        // below.
        this.maskView.setCurrentCamera(size);
        Rect previewRect = this.maskView.getPreViewRect();
        //保证youtu这边使用的rect和初始化的一致.
        Rect youtuPreview = new Rect(0, 0, previewRect.width(), previewRect.height());
        // Both rectangles are handed to the framework only when a youtu holder exists; otherwise
        // the mask is still updated.
        if (youtuHolder != null) {
            com.tencent.youtu.sdkkitframework.pub.framework.f.a().a = youtuPreview;
        }
        Rect detectRect = this.maskView.getDetectRect();
        if (youtuHolder != null) {
            com.tencent.youtu.sdkkitframework.pub.framework.f.a().b = detectRect;
        }
        //自定义ui
        OcrSdkCore core = OcrSdkCore.Holder.INSTANCE;
        CustomConfigUi customConfigUi = core.customConfigUi;
        if (customConfigUi != null) {
            maskView.setIsShowIdcardLogo(customConfigUi.isShowIdcardLogo());
        }
    }


    @Override
    public void setLayoutResId(int layoutId) {
    }

    @Override
    public void initViews() {
        // A custom layout id of -2 means none was set; any other value is used as the landscape
        // layout.
        int layoutId = R.layout.txy_ocr_detect_hor_fragment;
        //用户自定义的横屏布局优先
        CustomConfigUi customConfigUi = OcrSdkCore.Holder.INSTANCE.customConfigUi;
        if (customConfigUi != null && customConfigUi.getLandscapeLayoutResId() != -2) {
            layoutId = customConfigUi.getLandscapeLayoutResId();
        }
        this.inflateLayout(layoutId);
        // bindViews looks every view up in rootLayout, so it has to run after the layout is
        // inflated.
        bindViews();
    }

    /**
     * 绑定组件到view上
     */
    public final void bindViews() {
        // A custom landscape layout must reuse these ids. backButton is used without a null check,
        // so the back button id is required, while the left action button and the title view are
        // optional.
        tipsView = rootLayout.findViewById(R.id.ocr_tips_tv_land);
        albumButton = rootLayout.findViewById(R.id.album_image_button_land);
        previewView = rootLayout.findViewById(R.id.camera_surface_land_view);
        maskView = rootLayout.findViewById(R.id.ocr_hor_mask_view);
        flashButton = rootLayout.findViewById(R.id.txy_ocr_light_off_land);
        backButton = rootLayout.findViewById(R.id.txy_land_back_action_btn);
        takePictureButton = rootLayout.findViewById(R.id.take_picture_button_land);

        //设置响应事件
        backButton.setOnClickListener(this::onBackClicked);

        //set left-action-btn
        leftActionButton = rootLayout.findViewById(R.id.txy_action_left_ib);
        if (leftActionButton != null) {
            leftActionButton.setOnClickListener(this::onLeftActionClicked);
        }
        //设置标题
        titleText = rootLayout.findViewById(R.id.txy_action_title_tv);
    }

    private void onBackClicked(View view) {
        if (LogConfig.LogConfigHolder.core.enableLog) {
            AiLog.error(TAG, "click back!");
        }
        //关闭当前activity
        this.finishHostActivity();
        ClipDialogs.onUserCancel(getActivity());
    }

    private void onLeftActionClicked(View view) {
        //关闭当前activity
        this.finishHostActivity();
        ClipDialogs.onUserCancel(getActivity());
    }

    @Override
    public CameraConfig createCameraConfig() {
        // The camera runs at a fixed 30 fps with a landscape back camera and byte buffers. The
        // preview size comes from previewView, and getWidth and getHeight return 0 before the view
        // has been laid out.
        CameraConfig cameraConfig = new CameraConfig();
        cameraConfig.setBackCamera(true);
        cameraConfig.setMainThread(false);
        cameraConfig.setLand(true);
        cameraConfig.setMinFps(30);
        cameraConfig.setMaxFps(30);
        cameraConfig.setPreWidth(this.previewView.getWidth());
        cameraConfig.setPreHeight(this.previewView.getHeight());
        cameraConfig.setByteDataBuffer(true);
        cameraConfig.setSupportZoom(true);
        if (LogConfig.LogConfigHolder.core.enableLog) {
            AiLog.debug(TAG, "is land!");
        }
        return cameraConfig;
    }

    /**
     * 将触摸事件交给摄像头处理.
     */
    private void dispatchTouchEvent(MotionEvent event) {
        if (cameraHolder != null) {
            cameraHolder.onTouchEvent(event);
        }
    }

    @Override
    public byte[] rotateFrame(byte[] data, Camera.Size size) {
        //这里是横屏处理逻辑!
        Rect rect = this.maskView.getPreViewRect();
        // Cuts the preview rectangle out of the full frame. For example, a 1920x1080 frame with
        // rect (60, 30, 1860, 1050) yields a 1800x1020 region starting at (60, 30).
        return ImageUtils.cropFrame(data, size.width,
                size.height, rect.left, rect.top, rect.width(), rect.height());
    }
}
