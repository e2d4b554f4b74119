/*
 * Drives a camera screen that captures a card image and hands it to the SDK's result callback as a
 * Base64 string. Camera callbacks chain the startup: once the camera opens, preview starts on the
 * UI thread; once preview succeeds, the recognition pipeline is configured and started through
 * youtuHolder. In auto mode each preview frame is rotated by the subclass, pushed into the shared
 * framework state under its lock, and cached in FrameBufferPool. In manual mode, or after the user
 * switches to it from the tips dialog, a one-shot preview callback captures a single frame that is
 * compressed, encoded and sent. Album picks and the clip screen feed the same send path. The
 * volatile flags manualMode, oneShotPending, focusing and clipWaiting decide whether a preview
 * frame is processed or dropped.
 */
package com.tencent.ocr.sdk.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.could.aicamare.CameraHolder;
import com.tencent.could.aicamare.callback.CameraEventListener;
import com.tencent.could.aicamare.callback.CameraLoggerCallBack;
import com.tencent.could.aicamare.entity.CameraConfig;
import com.tencent.could.component.common.ai.clipphoto.ClipPhotoHolder;
import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.could.component.common.ai.utils.GZipUtils;
import com.tencent.could.component.common.ai.utils.ImageCompressUtils;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.clip.ClipCallback;
import com.tencent.ocr.sdk.clip.ClipDialogs;
import com.tencent.ocr.sdk.clip.ClipImageActivity;
import com.tencent.ocr.sdk.clip.ClipInput;
import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.CustomUiHandler;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.OcrStartupConfig;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.common.OcrSdkCore;
import com.tencent.ocr.sdk.common.ProcessMode;
import com.tencent.ocr.sdk.common.ResultCallback;
import com.tencent.ocr.sdk.component.CameraMaskView;
import com.tencent.ocr.sdk.component.OcrDetectTipsView;
import com.tencent.ocr.sdk.holder.CardEventListener;
import com.tencent.ocr.sdk.holder.FrameSubmitter;
import com.tencent.ocr.sdk.holder.PreviewSurfaceListener;
import com.tencent.ocr.sdk.holder.YoutuConnector;
import com.tencent.ocr.sdk.holder.YoutuHolder;
import com.tencent.ocr.sdk.utils.FrameBufferPool;
import com.tencent.ocr.sdk.utils.LoadingParams;
import com.tencent.ocr.sdk.utils.LogConfig;
import com.tencent.youtu.sdkkitframework.pub.framework.YtFSMBaseState;
import com.tencent.youtu.sdkkitframework.pub.framework.f;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡证识别功能 相机操作界面基类
 */
public abstract class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";

    // 当前要执行的模式类型（0 为手动模式）
    public int modeType;

    // ui
    public TextureView previewView;
    public ImageButton albumButton;
    public ImageButton flashButton;
    public CameraMaskView maskView;
    public OcrDetectTipsView tipsView;
    public LinearLayout rootLayout;

    // data
    public volatile boolean oneShotPending = false;
    /**
     * Set once a captured frame has been sent and the camera closed; from then on openCameraHolder
     * refuses to reopen the camera.
     */
    public volatile boolean imageCaptured = false;
    /**
     * True while the clip screen shows its loading dialog; onPreviewFrame drops frames and
     * onResume skips the pipeline reset while it is set.
     */
    public volatile boolean clipWaiting = false;
    /**
     * Guards initYoutuFramework so the pipeline is built at most once, and gates the pause and
     * resume handling of the pipeline states.
     */
    public boolean youtuInitialized = false;
    /**
     * Flipped by changeFlashMode only after the camera accepted the new flash parameters.
     */
    public boolean flashOn = false;
    /**
     * Lets the first onResume skip opening the camera; later resumes reopen the camera that
     * onPause closed.
     */
    public boolean firstResume = true;
    /**
     * When true, preview frames are not fed to the pipeline and capture happens only through the
     * take-picture button.
     */
    public volatile boolean manualMode = false;
    /**
     * While true, onPreviewFrame drops frames; it is cleared one second after autofocus succeeds
     * or at once on camera error codes 4 to 6.
     */
    public volatile boolean focusing = false;
    /**
     * Shown only in manual mode, either when modeType is 0 at setup or after the user switches to
     * manual from the tips dialog.
     */
    public ImageButton takePictureButton;
    /**
     * Built by createDialogs; its buttons either reset the pipeline or switch the screen to manual
     * capture.
     */
    public Dialog tipsDialog;
    public Dialog loadingDialog;
    public ImageView backButton;
    /**
     * Holds the last uncompressed Base64 image handed to sendImageForOcr.
     */
    public String imageBase64;

    // styles
    public int frameColor;
    /**
     * Starts equal to frameColor and is replaced only when the custom UI supplies a success text
     * color other than -2.
     */
    public int successTextColor;
    /**
     * Drawable ids for the flash button; the custom UI replaces them only when it supplies both
     * the on and the off id.
     */
    public int lightOnRes;
    public int lightOffRes;

    // core
    public LayoutInflater layoutInflater;
    /**
     * Read by startPreviewInternal; preview does not start while it is null.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * Created on the first album click and kept so that activity results can be routed back to it.
     */
    public ClipPhotoHolder clipPhotoHolder;
    /**
     * Created in initCamera, released in onDestroy; most camera helpers return quietly when it is
     * null.
     */
    public CameraHolder cameraHolder;
    /**
     * Created in onViewCreated if absent; its listener is replaced there and cleared in onDestroy.
     */
    public YoutuHolder youtuHolder;
    /**
     * Created in onCreate and attached to previewView in onStart.
     */
    public PreviewSurfaceListener surfaceListener;

    // ui process
    private void initYoutuFrameworkOnUi() {
        // Runs on the UI thread when posted by initYoutuFrameworkAsync.
        initYoutuFramework();
    }

    /**
     * Lets the subclass prepare first, then forces manual mode when modeType is 0 so no frame
     * reaches the pipeline; preview starts only when the texture, camera holder and view are all
     * present, and otherwise nothing is retried here.
     */
    private void startPreviewInternal() {
        beforePreview();
        if (modeType == 0) {
            manualMode = true;
        }

        // Reads the field once so the null check and the call below use the same texture.
        SurfaceTexture texture = surfaceTexture;
        if (texture != null && cameraHolder != null && previewView != null) {
            cameraHolder.startPreviewWithTexture(previewView, texture);
        }
    }

    /**
     * Acts only while the mask reports scanning; clearing the flag before cancelling and
     * invalidating lets the next draw run without the scan state.
     */
    private void stopScanAnimation() {
        if (maskView != null) {
            ValueAnimator animator = maskView.scanAnimator;
            if (animator != null && maskView.scanning) {
                maskView.scanning = false;
                animator.cancel();
                maskView.invalidate();
            }
        }
    }

    // dialog
    public final void dismissDialog(final Dialog dialog) {
        // A null dialog is logged and ignored; otherwise the dismiss is posted to the UI thread,
        // runs only if the dialog is still showing, and is dropped when the fragment has no
        // activity.
        if (dialog == null) {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "want dismiss, dialog is null!");
            }

            return;
        }

        Activity activity = this.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Same contract as dismissDialog: a null dialog is logged, the show is posted to the UI
     * thread, and nothing happens once the fragment is detached.
     */
    public final void showDialog(final Dialog dialog) {
        if (dialog == null) {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "want show dialog\uff0c dialog is null!");
            }

            return;
        }

        Activity activity = this.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (dialog != null) {
                    dialog.show();
                }
            });
        }
    }

    // activity
    public void finishHostActivity() {
        // Posts finish onto the UI thread so it can be called from camera or pipeline callbacks;
        // does nothing when detached.
        if (this.getActivity() != null) {
            final Activity activity = this.getActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }

    // context
    public Context getAppContext() {
        // Tries the SDK core's cached context first, then the activity's application context, and
        // returns null only when both are unavailable.
        Context cache = OcrSdkCore.Holder.INSTANCE.getContext();
        if (cache != null) {
            return cache;
        }

        if (LogConfig.LogConfigHolder.core.enableLog) {
            AiLog.error(TAG, "SdkCommonCache getContext is null!");
        }

        Activity current = getActivity();
        if (current != null) {
            return current.getApplicationContext();
        } else {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "current activity is null! Will return context is null");
            }

            return null;
        }
    }

    // youtu
    public final void initYoutuFramework() {
        // Needs the camera holder because the pipeline is started against it; returns early when
        // youtuInitialized is already set, so a repeated preview success does not rebuild the
        // pipeline.
        if (cameraHolder == null) {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "initYtSDKKitFramework cameraHolder is null!");
            }

            return;
        }

        if (youtuInitialized) {
            return;
        }

        // A missing sdkConfig is reported as a license error and closes the host activity before
        // any pipeline work.
        final OcrSdkCore instance = OcrSdkCore.Holder.INSTANCE;
        final OcrSDKConfig config = instance.sdkConfig;
        if (config != null) {
            config.getLicenseFile();
        } else {
            onOcrError("OcrSdk.AuthLicenseError", "get license is null");
            finishHostActivity();

            return;
        }

        // Without a holder there is nothing to start, so this is reported and the screen is
        // closed.
        YoutuHolder current = youtuHolder;
        if (current == null) {
            onOcrError("OcrSdk.AuthLicenseError", "find youtuhelper is null");
            finishHostActivity();

            return;
        }

        final ProcessMode mode = instance.processMode;

        JSONObject youTuConfig;

        // The labelled block lets a missing context skip config building with youTuConfig left
        // null instead of returning.
        buildConfig:
        {
            // The core's config JSON is built lazily from its context the first time it is needed.
            if (instance.youTuConfigJson == null) {
                Context context = instance.getContext();
                if (context == null) {
                    youTuConfig = null;
                    break buildConfig;
                }

                instance.initConfig(context);
            }

            YoutuConnector connector = instance.youTuConnector;
            int type;
            // Only processMode ordinal 1 selects type 1; every other mode gives type 0, which
            // leaves workMode at YT_FW_UNKNOWN, while type 1 selects YT_FW_OCR_TYPE.
            if (mode.ordinal() != 1) {
                type = 0;
            } else {
                type = 1;
            }

            JSONObject sdkConfigJson = instance.youTuConfigJson;
            Objects.requireNonNull(connector);
            f.c workMode = f.c.YT_FW_UNKNOWN;
            if (type != 0) {
                if (type != 1) {
                    Log.e("YouTuConnecter", "error mode");
                } else {
                    workMode = f.c.YT_FW_OCR_TYPE;
                }
            }

            // Stored on the connector because startPipeline below receives the ordinal of this
            // work mode.
            connector.workMode = workMode;
            // youTuConfig is whatever d.a returns for this work mode and the core's config JSON.
            youTuConfig = com.tencent.youtu.sdkkitframework.pub.framework.d.a(workMode, sdkConfigJson);
        }

        // A null youTuConfig skips the OCR type and detection settings below.
        try {
            if (youTuConfig != null) {
                // 将OCR类型放入
                putOcrTypeConfig(youTuConfig);

                // With sdkConfig present, its auto timeout and mode type go into the config and
                // modeType is overwritten; without it modeType becomes 2.
                OcrSDKConfig sdkConfig = instance.sdkConfig;
                if (sdkConfig != null) {
                    youTuConfig.put("auto_timeout_ms", sdkConfig.getAutoTimeout());
                    modeType = sdkConfig.getModeType();
                    youTuConfig.put("mode_type", modeType);
                } else {
                    modeType = 2;
                }
            }

            if (LogConfig.LogConfigHolder.core.enableLog && youTuConfig != null) {
                AiLog.error(TAG, "youTuConfig type: " + youTuConfig.getString("ocrtype"));
            }
        } catch (JSONException e) {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "changeYouTuOcrType fail e: " + e.getMessage());
            }
        }

        // Prefers the attached activity's application context and falls back to getAppContext,
        // which may return null.
        final Activity curActivity = getActivity();
        final Context ctx = curActivity != null ? curActivity.getApplicationContext() : getAppContext();

        YoutuHolder holder = youtuHolder;
        if (holder != null) {
            // The config passed here may be null when it could not be built.
            holder.startPipeline(ctx, cameraHolder, youTuConfig,
                    OcrSdkCore.Holder.INSTANCE.youTuConnector.workMode.ordinal());
        }

        // Set even when the holder or config was missing, so later calls do not retry the setup.
        youtuInitialized = true;
    }

    /**
     * Posts the setup to the UI thread when attached; when detached it logs and runs
     * initYoutuFramework on the calling thread instead.
     */
    public final void initYoutuFrameworkAsync() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> initYoutuFrameworkOnUi());
        } else {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "get activity is null And try init youtu in current thread!");
            }

            initYoutuFramework();
        }
    }

    // preview
    public final void startPreviewAsync() {
        // The preview start is dropped silently when the fragment has no activity.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> startPreviewInternal());
        }
    }

    // camera
    public final void openCameraHolder() {
        // Once a frame has been captured and sent, the camera stays closed even if something asks
        // to reopen it.
        if (imageCaptured) {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "close camera already!");
            }

            return;
        }

        if (cameraHolder != null) {
            cameraHolder.openCamera(getCameraContext());
        }
    }

    /**
     * Registers a single-use preview callback, so only the next preview frame reaches
     * onOneShotFrame; with no open camera nothing happens.
     */
    public final void requestOneShotPreview() {
        CameraHolder current = cameraHolder;
        if (current == null) {
            return;
        }

        Camera cam = current.getCurrentCamera();
        if (cam != null) {
            cam.setOneShotPreviewCallback((data, camera) -> onOneShotFrame(data, camera));
        }
    }

    /**
     * Cancelled results skip the clip holder and go only to the framework; other results reach
     * clipPhotoHolder first when it exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (clipPhotoHolder != null) {
            clipPhotoHolder.onActivityResult(getActivity(), requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The surface listener is created here, before the view exists, and attached in onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        surfaceListener = new PreviewSurfaceListener(this);
    }

    /**
     * Keeps the inflater for inflateLayout and exposes the container that subclass layouts are
     * added to.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        layoutInflater = inflater;

        View view = inflater.inflate(R.layout.txy_base_fragment_layout, parent, false);
        rootLayout = view.findViewById(R.id.txy_avd_contain);

        return view;
    }

    /**
     * Tears down in order: dialogs, camera orientation, cached frame, scan animator, camera,
     * pipeline, clip holder, SDK core and custom UI handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (LogConfig.LogConfigHolder.core.enableLog) {
            AiLog.error(TAG, "YtSDKKitFramework deInit");
        }

        dismissDialog(tipsDialog);
        tipsDialog = null;

        // Passes true, the counterpart of the false passed in onViewCreated.
        setCameraOrientation(true);

        // clear cached frame
        FrameBufferPool pool = FrameBufferPool.FrameBufferPoolHolder.INSTANCE;
        // Uses the same class lock that onPreviewFrame and onOneShotFrame hold when they write
        // frameData.
        synchronized (FrameBufferPool.class) {
            pool.frameData = null;
        }

        // release animator
        if (maskView != null) {
            ValueAnimator animator = maskView.scanAnimator;
            if (animator != null) {
                // The animator is ended before its listeners are removed, so listeners still
                // receive the end, and the field is nulled so stopScanAnimation finds nothing
                // afterwards.
                animator.end();
                maskView.scanAnimator.removeAllListeners();
                maskView.scanAnimator = null;
            }
        }

        // release youtu and camera
        if (cameraHolder != null) {
            cameraHolder.release();
        }

        YoutuHolder holder = youtuHolder;
        if (holder != null) {
            // Clearing the listener stops further card events from reaching this fragment.
            if (holder.listener != null) {
                holder.listener = null;
            }

            Objects.requireNonNull(f.a());
            com.tencent.youtu.sdkkitframework.pub.framework.b fsm =
                    com.tencent.youtu.sdkkitframework.pub.framework.b.b();
            Objects.requireNonNull(fsm);
            // Under g's lock, and only when h is true, h is cleared, every state in e is unloaded
            // and e is emptied; the unlock sits in finally so an exception from unload cannot
            // leave the lock held.
            try {
                fsm.g.lock();
                if (fsm.h) {
                    fsm.h = false;
                    for (YtFSMBaseState state : fsm.e.values()) {
                        state.unload();
                    }
                    fsm.e.clear();
                }
            } finally {
                fsm.g.unlock();
            }

            // The static b.i is cleared under the class lock.
            synchronized (com.tencent.youtu.sdkkitframework.pub.framework.b.class) {
                if (com.tencent.youtu.sdkkitframework.pub.framework.b.i != null) {
                    com.tencent.youtu.sdkkitframework.pub.framework.b.i = null;
                }
            }
        }

        // release clip
        if (clipPhotoHolder != null) {
            Log.e(TAG, "clipPhotoHolder release");
            clipPhotoHolder.release();
        }

        final OcrSdkCore instance = OcrSdkCore.Holder.INSTANCE;
        // destroy core
        instance.release();

        // release custom ui
        CustomConfigUi uiConfig = instance.customConfigUi;
        if (uiConfig != null) {
            // The custom UI handler is released only when a custom layout was set for at least one
            // orientation; -2 means none was set.
            if (uiConfig.getLandscapeLayoutResId() != -2 || instance.customConfigUi.getPortraitLayoutResId() != -2) {
                CustomUiHandler handler = instance.customUiHandler;
                if (handler != null) {
                    handler.release();
                }
            }
        }
    }

    /**
     * Views go away here, so both dialogs are dismissed and dropped; createDialogs builds new ones
     * when the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        dismissDialog(tipsDialog);
        tipsDialog = null;

        dismissDialog(loadingDialog);
        loadingDialog = null;
    }

    /**
     * The camera is closed on every pause; the pipeline states are paused only when the pipeline
     * was initialised and the screen is in auto mode.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (cameraHolder != null) {
            cameraHolder.closeCamera();
        }

        if (youtuInitialized && !manualMode) {
            if (youtuHolder != null) {
                CardEventListener listener = youtuHolder.listener;
                if (listener != null) {
                    listener.logMessage("YouTuSdkHolder", "YtSDKKitFramework doPause");
                }

                Objects.requireNonNull(f.a());
                // Each state held in the framework's map e gets onPause.
                for (YtFSMBaseState state
                        : com.tencent.youtu.sdkkitframework.pub.framework.b.b().e.values()) {
                    state.onPause();
                }
            }
        }
    }

    /**
     * Reopens the camera except on the first resume, then leaves the pipeline untouched while the
     * clip screen is pending.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (cameraHolder != null && !firstResume) {
            cameraHolder.openCamera(getCameraContext());
        }

        firstResume = false;

        if (clipWaiting) {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "isShowingClipWait!");
            }

            return;
        }

        // In auto mode a resume clears any pending one-shot, restarts recognition through
        // resetPipeline and dismisses a tips dialog left showing.
        if (youtuInitialized && !manualMode) {
            manualMode = false;
            oneShotPending = false;

            if (youtuHolder != null) {
                youtuHolder.resetPipeline();
            }

            if (tipsDialog != null && tipsDialog.isShowing()) {
                dismissDialog(tipsDialog);
            }
        }
    }

    /**
     * Relies on previewView having been assigned by initViews during onViewCreated, which runs
     * before onStart.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (surfaceListener != null) {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "add startCameraSurfaceHolder!");
            }

            previewView.setSurfaceTextureListener(surfaceListener);
        }
    }

    /**
     * Relies on tipsDialog having been built by createDialogs in onViewCreated.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (tipsDialog.isShowing()) {
            dismissDialog(tipsDialog);
        }
    }

    /**
     * Order matters here: modeType must be known before initViews and setupButtons read it, the
     * views must exist before custom UI settings are applied to them, and the dialogs are built in
     * the orientation the custom UI asks for.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // modeType defaults to 2 and takes the configured value when sdkConfig exists;
        // initYoutuFramework may overwrite it later.
        modeType = 2;
        final OcrSdkCore instance = OcrSdkCore.Holder.INSTANCE;
        OcrSDKConfig sdkConfig = instance.sdkConfig;
        if (sdkConfig != null) {
            modeType = sdkConfig.getModeType();
        }

        initViews();

        if (youtuHolder == null) {
            youtuHolder = new YoutuHolder();
        }
        // A fresh listener is installed each time the view is created, tying pipeline events to
        // this instance.
        youtuHolder.listener = new CardEventHandler(this);

        setupButtons();

        // Built-in colors and flash icons come first; the custom UI block below overrides each one
        // only when its value is not -2.
        frameColor = getResources().getColor(R.color.txy_blue);
        lightOnRes = R.drawable.txy_ocr_light_on;
        lightOffRes = R.drawable.txy_ocr_light_off;
        successTextColor = frameColor;
        CustomConfigUi customUi = instance.customConfigUi;
        if (customUi == null) {
            // Without a custom UI the dialogs are built in portrait form.
            createDialogs(false);
        } else {
            createDialogs(customUi.isLandscape());

            if (customUi.isRemoveAlbum()) {
                if (albumButton != null) {
                    albumButton.setVisibility(View.GONE);
                }
            }

            if (customUi.isRemoveFlash()) {
                if (flashButton != null) {
                    flashButton.setVisibility(View.GONE);
                }
            }

            if (tipsView != null) {
                if (!customUi.isShowTips()) {
                    tipsView.setVisibility(View.GONE);
                }
            }

            String tips = customUi.getShowTipsText();
            if (tipsView != null && !TextUtils.isEmpty(tips)) {
                tipsView.setShowText(tips);
            }

            if (tipsView != null) {
                tipsView.setShowBackground(customUi.isShowTipsBackground());
                tipsView.setShowIcon(customUi.isShowTipsIcon());
                tipsView.setShowTextColor(customUi.getShowTipsTextColor());
                tipsView.setShowTextSize(customUi.getShowTipsTextSize());
            }

            // -2 marks an unset custom value, so the built-in frame color stays in that case.
            if (customUi.getCardFrameColor() != -2) {
                frameColor = customUi.getCardFrameColor();
                if (maskView != null) {
                    maskView.cardFrameColor = frameColor;
                }
            }

            if (!TextUtils.isEmpty(customUi.getBottomTipsContext())) {
                if (maskView != null) {
                    maskView.bottomTipsText = customUi.getBottomTipsContext();
                }
            }

            if (takePictureButton != null) {
                if (customUi.getTakePicturesResId() != -2) {
                    takePictureButton.setBackgroundResource(customUi.getTakePicturesResId());
                }
            }

            if (albumButton != null) {
                if (customUi.getImageSelectResId() != -2) {
                    albumButton.setBackgroundResource(customUi.getImageSelectResId());
                }
            }

            if (backButton != null) {
                if (customUi.getBackActionIconResId() != -2) {
                    backButton.setImageResource(customUi.getBackActionIconResId());
                }
            }

            // Both flash icons must be set; with only one, the built-in pair is kept so the on and
            // off images stay matched.
            if (customUi.getLightImageOnResId() != -2 && customUi.getLightImageOffResId() != -2) {
                lightOffRes = customUi.getLightImageOffResId();
                lightOnRes = customUi.getLightImageOnResId();
                if (flashButton != null) {
                    flashButton.setBackgroundResource(lightOffRes);
                }
            }

            if (customUi.getSuccessRemindTextColor() != -2) {
                successTextColor = customUi.getSuccessRemindTextColor();
                if (maskView != null) {
                    maskView.setMaskTipsLightColor(successTextColor);
                }
            }

            // The custom status bar color is passed to the subclass hook setLayoutResId.
            setLayoutResId(customUi.getStatusBarColor());
        }

        // 设置默认遮罩文本提示
        if (maskView != null) {
            // The default tip is built from two string resources around the OCR type's display
            // name, and is empty when no resource context is available.
            Context context = instance.getResourceContext();
            OcrType ocrType = instance.ocrType;

            String tips = context == null ? "" : context.getString(R.string.txy_ocr_tip_please)
                    + ClipDialogs.getOcrTypeName(context, ocrType)
                    + context.getString(R.string.txy_ocr_tip_hold_in_kuang);

            maskView.setMaskTips(tips);
        }

        // 设置遮罩
        Activity activity = this.getActivity();
        if (activity != null && maskView != null) {
            final OcrType ocrType = instance.ocrType;
            // A null OCR type means core state is gone, so the screen closes instead of drawing a
            // mask.
            if (ocrType == null) {
                Log.e(TAG, "process is killed.");
                finishHostActivity();
            } else {
                // 按识别类型的序号选择遮罩框样式
                switch (ocrType.ordinal()) {
                    case 4:
                    case 11:
                        maskView.initMaskFrame(activity, 3);
                        break;
                    case 12:
                        maskView.initMaskFrame(activity, 2);
                        break;
                    case 13:
                    case 14:
                        maskView.initMaskFrame(activity, 4);
                        break;
                    case 15:
                    case 16:
                        maskView.initMaskFrame(activity, 5);
                        break;
                    default:
                        break;
                }
            }
        }

        setCameraOrientation(false);

        // A weak reference lets the core reach this fragment without keeping it alive after
        // destruction.
        instance.fragmentRef = new WeakReference<>(this);

        if (LogConfig.LogConfigHolder.core.enableLog) {
            AiLog.error(TAG, "onViewCreated!");
        }
    }

    /**
     * Posts the animation stop to the UI thread; it is dropped when the fragment is detached.
     */
    public final void stopScanAnimationAsync() {
        Activity current = getActivity();
        if (current != null) {
            current.runOnUiThread(() -> stopScanAnimation());
        }
    }

    /**
     * Compress level ordinal 1 maps to level 2 and any other ordinal, or no config, to level 1;
     * the compressed bytes are Base64-encoded without line breaks and sent, and only afterwards is
     * imageCaptured set and the camera closed.
     */
    public final void onYuvImage(YuvImage image) {
        final OcrSDKConfig config = OcrSdkCore.Holder.INSTANCE.sdkConfig;
        int level = 1;
        if (config != null) {
            if (config.getCompressLevel().ordinal() == 1) {
                level = 2;
            } else {
                level = 1;
            }
        }

        byte[] localImage = ImageCompressUtils.doCompressYuvImage(image, level);
        // A failed compression reports an inner error and leaves the camera open and imageCaptured
        // false.
        if (localImage == null) {
            onOcrError("OcrSdk.InnerOcrError", "error for get CompressYuvImage!");
            return;
        }

        imageBase64 = Base64.encodeToString(localImage, Base64.NO_WRAP);
        sendImageForOcr(imageBase64);

        imageCaptured = true;
        closeCamera();
    }

    /**
     * Clears oneShotPending first, then rotates the frame, wraps it as NV21 with the mask's
     * preview rectangle as its size, submits a FrameSubmitter for the holder, sends the image and
     * caches the rotated frame.
     */
    private void onOneShotFrame(byte[] data, Camera camera) {
        oneShotPending = false;

        CameraHolder current = cameraHolder;
        if (current == null) {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "take one shot for cameraHolder is null!");
            }

            return;
        }

        final byte[] convertFrame = rotateFrame(data, current.getCameraSize());

        // The rotated frame must match this rectangle's width and height, because YuvImage takes
        // them as the frame's dimensions.
        Rect previewRect = maskView.getPreViewRect();

        YuvImage image = new YuvImage(convertFrame, ImageFormat.NV21,
                previewRect.width(), previewRect.height(), null);

        YoutuHolder holder = youtuHolder;
        if (holder != null) {
            // A new FrameSubmitter wrapping the holder is passed to the framework's a method.
            com.tencent.youtu.sdkkitframework.pub.framework.b.b().a(new FrameSubmitter(holder));
        } else {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "take one shot for youTuSdkHolder is null!");
            }
        }

        onYuvImage(image);

        FrameBufferPool pool = FrameBufferPool.FrameBufferPoolHolder.INSTANCE;
        synchronized (FrameBufferPool.class) {
            pool.frameData = convertFrame;
        }
    }

    /**
     * Strings come from the SDK resource context, falling back to the activity's base context, so
     * the fragment must be attached when this runs.
     */
    public final void createDialogs(boolean isLandscape) {
        final OcrSdkCore instance = OcrSdkCore.Holder.INSTANCE;

        Context context = instance.getResourceContext();
        if (context == null) {
            context = getActivity().getBaseContext();
        }

        this.tipsDialog = ClipDialogs.createTipsDialog(getActivity(),
                context.getString(R.string.txy_ocr_tips),
                context.getString(R.string.txy_ocr_change_mode_info),
                context.getString(R.string.txy_ocr_change_mode),
                context.getString(R.string.txy_ocr_cancel),
                isLandscape,
                new View.OnClickListener() {
                    // The first button keeps auto mode by restarting the pipeline and then closes
                    // the dialog.
                    @Override
                    public void onClick(View v) {
                        YoutuHolder current = youtuHolder;
                        if (current != null) {
                            current.resetPipeline();
                        }

                        dismissDialog(tipsDialog);
                    }
                },
                new View.OnClickListener() {
                    // The second button switches to manual capture: frames stop reaching the
                    // pipeline, any pending one-shot is cleared, the mask leaves scan mode and the
                    // take-picture button appears.
                    @Override
                    public void onClick(View v) {
                        setManualMode(BaseFragment.this, true);

                        setOneShotPending(BaseFragment.this, false);

                        showToast(BaseFragment.this, R.string.txy_ocr_change_mode_manual);

                        maskView.setScanMode(0);
                        // The manual-mode tip is looked up by resource name in the host package;
                        // getIdentifier returns 0 when no such string exists.
                        int resourceId = getResources().getIdentifier("ocr_switch_to_manual", "string",
                                getActivity().getPackageName());
                        maskView.setMaskTips(getResources().getString(resourceId));

                        takePictureButton.setVisibility(View.VISIBLE);

                        dismissDialog(tipsDialog);
                    }
                });

        // Without sdkConfig the loading dialog gets no cancel listener and the method returns
        // early.
        LoadingParams params = new LoadingParams();
        params.message = context.getString(R.string.txy_ocr_loading);

        OcrSDKConfig config = instance.sdkConfig;
        if (config == null) {
            loadingDialog = ClipDialogs.createLoadingDialog(getActivity(),
                    params,
                    null);

            return;
        }

        // A cancel listener is attached only when the config allows cancelling the wait;
        // cancelling closes the host activity and reports the user cancel.
        if (!config.isCanCancelWaiting()) {
            loadingDialog = ClipDialogs.createLoadingDialog(getActivity(),
                    params,
                    null);
        } else {
            loadingDialog = ClipDialogs.createLoadingDialog(getActivity(),
                    params,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (LogConfig.LogConfigHolder.core.enableLog) {
                                AiLog.error(TAG, "cancel by use!");
                            }

                            finishHostActivity();
                            ClipDialogs.onUserCancel(getActivity());
                        }
                    });
        }
    }

    /**
     * Called with false when the view is created and with true in onDestroy.
     */
    public abstract void setCameraOrientation(boolean reset);

    /**
     * Must return an NV21 frame whose size matches the mask's preview rectangle, since both frame
     * paths build YuvImage and pipeline updates from it with those dimensions.
     */
    public abstract byte[] rotateFrame(byte[] data, Camera.Size size);

    // ui
    public final void setupButtons() {
        // Uses flashButton, albumButton, takePictureButton and maskView without null checks, so
        // initViews must have assigned them; the take-picture button shows only when modeType is
        // 0.
        takePictureButton.setVisibility(View.GONE);

        flashButton.setOnClickListener(v -> onFlashClick(v));
        albumButton.setOnClickListener(v -> onAlbumClick(v));
        takePictureButton.setOnClickListener(v -> onTakePictureClick(v));

        if (modeType == 0) {
            takePictureButton.setVisibility(View.VISIBLE);
        } else {
            takePictureButton.setVisibility(View.GONE);
        }

        // 按识别类型的序号设置遮罩类型
        final OcrType ocrType = OcrSdkCore.Holder.INSTANCE.ocrType;
        if (ocrType == null) {
            Log.e(TAG, "process is killed.");
            finishHostActivity();
            return;
        }

        // OCR type ordinals 0, 1, 5, 6 and 7 map to mask types 1 to 5 in that order; every other
        // ordinal gets mask type 0.
        switch (ocrType.ordinal()) {
            case 0:
                maskView.setMaskViewType(1);
                break;
            case 1:
                maskView.setMaskViewType(2);
                break;
            case 5:
                maskView.setMaskViewType(3);
                break;
            case 6:
                maskView.setMaskViewType(4);
                break;
            case 7:
                maskView.setMaskViewType(5);
                break;
            default:
                maskView.setMaskViewType(0);
                break;
        }
    }

    /**
     * The picture is taken from the next preview frame, not from a separate capture call.
     */
    private void onTakePictureClick(View v) {
        requestOneShotPreview();
    }

    /**
     * Asks for the opposite of the current flashOn state.
     */
    private void onFlashClick(View v) {
        if (flashOn) {
            changeFlashMode(flashButton, false);
        } else {
            changeFlashMode(flashButton, true);
        }
    }

    /**
     * Turns the flash off, installs a fresh event handler on the clip holder and opens the album;
     * with sdkConfig present it first sets compression from the config, using 516 by 380 when no
     * minimum size is configured.
     */
    private void onAlbumClick(View v) {
        changeFlashMode(flashButton, false);

        if (clipPhotoHolder == null) {
            clipPhotoHolder = new ClipPhotoHolder();
        }

        clipPhotoHolder.setClipPhotoEventListener(new ClipPhotoEventHandler(this));

        ClipPhotoHolder holder = clipPhotoHolder;
        if (holder != null) {
            final OcrSDKConfig config = OcrSdkCore.Holder.INSTANCE.sdkConfig;
            if (config == null) {
                holder.startSelectAlbum(getActivity(), true);
            } else {
                int level = config.getCompressLevel().ordinal() != 1 ? 1 : 2;
                holder.setCompressLevel(level);

                Point pt = config.getMinCompressSize();
                if (pt == null) {
                    pt = new Point(516, 380);
                }

                holder.setCompressImageSize(pt);

                // The second argument is true only when clipping is enabled and the system clip
                // tool is chosen; otherwise the album opens without it.
                if (config.isOpenClipImage() && config.isUseSystemClip()) {
                    holder.startSelectAlbum(getActivity(), true,
                            config.getMinCompressUpperLimitKb());
                } else {
                    holder.startSelectAlbum(getActivity(), false,
                            config.getMinCompressUpperLimitKb());
                }

                // With the system clip tool the holder returns image data; otherwise it is told to
                // return only the picked Uri.
                if (config.isUseSystemClip()) {
                    holder.setReturnOnlyUri(false);
                } else {
                    holder.setReturnOnlyUri(true);
                }
            }
        }
    }

    /**
     * The layout is inflated without a parent, so its match-parent params are set by hand before
     * it is added to rootLayout; a custom UI handler binds to it when a custom layout is set, and
     * the container is returned rather than the inflated view.
     */
    public View inflateLayout(int layoutId) {
        View v = layoutInflater.inflate(layoutId, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        rootLayout.addView(v);

        final OcrSdkCore sdk = OcrSdkCore.Holder.INSTANCE;
        CustomConfigUi customUi = sdk.customConfigUi;
        if (customUi != null) {
            if (customUi.getLandscapeLayoutResId() != -2
                    || sdk.customConfigUi.getPortraitLayoutResId() != -2) {
                CustomUiHandler ui = sdk.customUiHandler;
                if (ui != null) {
                    ui.bindView(v);
                }
            }
        }

        return rootLayout;
    }

    /**
     * Receives the custom UI's status bar color from onViewCreated.
     */
    public abstract void setLayoutResId(int resId);

    /**
     * Runs first inside startPreviewInternal, before the manual-mode check and the preview start.
     */
    public abstract void beforePreview();

    public abstract CameraConfig createCameraConfig();

    /**
     * Reuses an existing holder, installs the logger and event callbacks, then initialises the
     * camera with the subclass's config; these callbacks drive the chain from camera open to
     * preview to pipeline setup to per-frame processing.
     */
    public final void initCamera() {
        if (cameraHolder == null) {
            cameraHolder = new CameraHolder();
        }

        cameraHolder.setLoggerCallBack(new CameraLoggerCallBack() {

            @Override
            public void logger(String tag, String msg) {
                if (LogConfig.LogConfigHolder.core.enableLog) {
                    AiLog.debug(TAG, msg);
                }
            }
        });
        cameraHolder.setEventListener(new CameraEventListener() {

            @Override
            public void onPreviewSucceed() {
                // A successful preview is what triggers pipeline setup, so the pipeline never
                // starts before frames can arrive.
                Log.e(TAG, "onPreviewSucceed!");

                initYoutuFrameworkAsync();
            }

            @Override
            public void onAutoFocusSucceed() {
                if (maskView != null) {
                    // focusing is cleared one second after autofocus succeeds, so frames taken
                    // while the image settles are not processed.
                    maskView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            setFocusing(BaseFragment.this, false);

                            if (LogConfig.LogConfigHolder.core.enableLog) {
                                AiLog.error(TAG, "isFocusing = false");
                            }
                        }
                    }, 1000L);
                }

                if (LogConfig.LogConfigHolder.core.enableLog) {
                    AiLog.error(TAG, "on auto focus succeed!");
                }
            }

            @Override
            public void onCameraClosed() {
                if (LogConfig.LogConfigHolder.core.enableLog) {
                    AiLog.debug(TAG, "Camera close success!");
                }
            }

            @Override
            public void onCameraSucceed() {
                // Preview is started only after the camera reports it opened.
                startPreviewAsync();
            }

            @Override
            public void onDataFrameCallBack(byte[] data) {
                onPreviewFrame(data);
            }

            @Override
            public void onEventError(int code, String message) {
                // Codes 4 to 6 only log and clear focusing; every other code closes the host
                // activity and reports an inner error whose text follows the code, for example
                // code 3 gives the preview error string and code 7 the open error string after
                // logging an unknown code.
                switch (code) {
                    case 4:
                    case 5:
                    case 6:
                        if (LogConfig.LogConfigHolder.core.enableLog) {
                            AiLog.error(TAG, message);
                        }

                        setFocusing(BaseFragment.this, false);
                        break;
                    default:
                        final Activity current = getActivity();
                        if (current != null) {

                            Context ctx = OcrSdkCore.Holder.INSTANCE.getResourceContext();
                            if (ctx == null) {
                                ctx = getAppContext();
                            }

                            String errorMessage;
                            if (ctx == null) {
                                if (LogConfig.LogConfigHolder.core.enableLog) {
                                    AiLog.error("CommonUtils", "create error msg, but context is null");
                                }

                                // With no context at all, the literal "error" is sent as the
                                // message.
                                errorMessage = "error";
                            } else {
                                int resId = R.string.txy_ai_camera_open_error;
                                switch (code) {
                                    case 1:
                                        break;
                                    case 2:
                                        resId = R.string.txy_ai_camera_close_error;
                                        break;
                                    case 3:
                                        resId = R.string.txy_ai_camera_preview_error;
                                        break;
                                    default:
                                        if (LogConfig.LogConfigHolder.core.enableLog) {
                                            AiLog.error("CommonUtils", "error code");
                                        }
                                        break;
                                }

                                errorMessage = ctx.getResources().getString(resId);
                            }

                            final String errorText = errorMessage;

                            // Closing and reporting run together on the UI thread, so the callback
                            // fires as the screen goes away.
                            current.runOnUiThread(() -> {
                                finishHostActivity();
                                onOcrError("OcrSdk.InnerOcrError", errorText);
                            });
                        }
                        break;
                }
            }
        });

        // The subclass supplies the camera settings and the context the camera is opened with.
        CameraConfig param = createCameraConfig();

        Context context = getCameraContext();

        cameraHolder.initCameraHolder(context, param);
    }

    /**
     * Used both to initialise the camera and each time it is reopened.
     */
    public abstract Context getCameraContext();

    /**
     * Drops the frame in manual mode, with a one-shot pending, while focusing, with no camera
     * holder or while the clip screen waits; otherwise it rotates the frame, feeds it to the
     * framework state and caches it for later use.
     */
    public final void onPreviewFrame(byte[] data) {
        if (manualMode || oneShotPending || focusing) {
            return;
        }

        CameraHolder current = cameraHolder;
        if (current == null) {
            return;
        }

        if (clipWaiting) {
            return;
        }

        Camera.Size cameraSize = current.getCameraSize();
        final byte[] convertFrame = rotateFrame(data, cameraSize);
        Rect previewRect = maskView.getPreViewRect();

        // 开始进行视频识别
        YoutuHolder ytCore = youtuHolder;
        if (ytCore != null) {
            int width = previewRect.width();
            int height = previewRect.height();
            Objects.requireNonNull(f.a());
            com.tencent.youtu.sdkkitframework.pub.framework.b fsm =
                    com.tencent.youtu.sdkkitframework.pub.framework.b.b();
            Objects.requireNonNull(fsm);
            try {
                String state = "update isstarted:" + fsm.h;
                // Under g's lock, and only while h is true, the frame and its size are stored in c
                // and passed to the current state b's update; the finally unlock keeps a throwing
                // state from leaving the lock held.
                fsm.g.lock();
                if (fsm.h) {
                    com.tencent.youtu.sdkkitframework.pub.framework.b.a frame = fsm.c;
                    frame.a = convertFrame;
                    frame.b = width;
                    frame.c = height;
                    frame.d = 1;
                    YtFSMBaseState currentState = fsm.b;
                    if (currentState != null) {
                        currentState.update(convertFrame, width, height, 1);
                    }
                }
            } finally {
                fsm.g.unlock();
            }
        }

        // 每帧录入进缓存
        FrameBufferPool pool = FrameBufferPool.FrameBufferPoolHolder.INSTANCE;
        synchronized (FrameBufferPool.class) {
            pool.frameData = convertFrame;
        }
    }

    /**
     * The message text comes from the SDK resource context, falling back to the activity's base
     * context; when attached the toast appears a quarter of the screen height below the top, for
     * example 600 px on a 2400 px tall screen.
     */
    public static void showToast(BaseFragment fragment, final int res) {
        Activity current = fragment.getActivity();

        final OcrSdkCore instance = OcrSdkCore.Holder.INSTANCE;

        Context context = instance.getResourceContext();
        if (context == null && current != null) {
            context = current.getBaseContext();
        }

        if (current == null) {
            // When detached the toast uses the core's context and default position, and is skipped
            // when that context is null too.
            Context cxt = instance.getContext();
            if (cxt != null) {
                Toast.makeText(cxt, context.getString(res), Toast.LENGTH_SHORT).show();
            }

            return;

        } else {
            DisplayMetrics mDisplayMetrics = current.getResources().getDisplayMetrics();
            int screenWidth = mDisplayMetrics.widthPixels;
            int screenHeight = mDisplayMetrics.heightPixels;

            Point point = new Point(screenWidth, screenHeight);

            int height = point.y; // 屏幕高度（像素）

            Toast toast = Toast.makeText(current.getApplicationContext(), context.getString(res), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, height / 4); // 4分之1屏幕高度
            toast.show();
        }
    }

    /**
     * Posts a ClipToolStarter for the given Uri onto the UI thread; without an activity it only
     * logs.
     */
    public static void startClipTool(BaseFragment fragment, Uri uri) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "error! callStartClipToolWith activity == null");
            }

            return;
        }

        activity.runOnUiThread(new ClipToolStarter(fragment, uri, activity));
    }

    /**
     * Opens the clip screen for the image when attached; when detached it skips clipping and sends
     * the image as it is.
     */
    public final void startClipWithImage(final String imageBase64) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> startClipActivity(imageBase64, activity));
        } else {
            onImageReady(imageBase64);
        }
    }

    /**
     * The callback and input are stored in the shared ClipInput singleton before the clip activity
     * starts; every outcome except showLoading resets that singleton after it is handled.
     */
    private void startClipActivity(final String imageBase64, Activity activity) {
        ClipInput clipHolder = ClipInput.ClipParamsHolder.INSTANCE;
        clipHolder.callback = new ClipCallback() {

            @Override
            public void onCancel() {
                // Cancelling clears the wait, closes the loading dialog and shows a toast, but
                // sends no image.
                setClipWaiting(BaseFragment.this, false);
                BaseFragment.this.dismissDialog(loadingDialog);

                if (LogConfig.LogConfigHolder.core.enableLog) {
                    AiLog.error(TAG, "use cancel");
                }

                showToast(BaseFragment.this, R.string.txy_clip_cancel);
                ClipInput.ClipParamsHolder.INSTANCE.reset();
            }

            @Override
            public void onError(String msg) {
                setClipWaiting(BaseFragment.this, false);
                if (LogConfig.LogConfigHolder.core.enableLog) {
                    AiLog.error(TAG, "Clip Error!: " + msg);
                }

                // A clip failure falls back to sending the unclipped image.
                onImageReady(imageBase64);
                ClipInput.ClipParamsHolder.INSTANCE.reset();
            }

            @Override
            public void onSuccess(String clipImageBase64) {
                BaseFragment.this.onImageReady(clipImageBase64);
                ClipInput.ClipParamsHolder.INSTANCE.reset();
            }

            // While the clip works, scanning stops and clipWaiting keeps preview frames away from
            // the pipeline.
            @Override
            public void showLoading() {
                stopScanAnimationAsync();
                setClipWaiting(BaseFragment.this, true);
                BaseFragment.this.showDialog(loadingDialog);
            }
        };
        clipHolder.useUri = false;
        // The clip screen receives raw bytes decoded from the Base64 string rather than a Uri.
        clipHolder.inputBytes = Base64.decode(imageBase64, Base64.NO_WRAP);

        Intent intent = new Intent(activity, ClipImageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * With gzip enabled the Base64 text is compressed and Base64-encoded again, and a compression
     * failure leaves an empty payload that is reported as a failure; with finishOnResult set, the
     * loading dialog and host activity are closed before the callback fires.
     */
    public void sendImageForOcr(final String imageBase64) {
        final OcrSDKConfig config = OcrSdkCore.Holder.INSTANCE.sdkConfig;

        String data;

        // Reads config without a null check, so this path expects sdkConfig to be set.
        if (config.isOpenGzip()) {
            try {
                Log.e(TAG, "do changeImageBase64!");
                data = Base64.encodeToString(GZipUtils.compress(imageBase64), Base64.NO_WRAP);
            } catch (Exception e) {
                if (LogConfig.LogConfigHolder.core.enableLog) {
                    AiLog.error(TAG, "");
                }

                data = "";
            }
        } else {
            data = imageBase64;
        }

        final OcrSdkCore instance = OcrSdkCore.Holder.INSTANCE;
        if (instance.finishOnResult) {
            dismissDialog(loadingDialog);
            finishHostActivity();
        }

        final ResultCallback mCallBack = instance.resultCallback;
        if (mCallBack != null) {
            // An empty payload goes to onFailed; anything else goes to onBestImage.
            if (TextUtils.isEmpty(data)) {
                ((OcrSDKKit.CallbackImpl) mCallBack).onFailed("OcrSdk.InnerOcrError", "base64 image error!");
            } else {
                ((OcrSDKKit.CallbackImpl) mCallBack).onBestImage(data);
            }
        }

    }

    /**
     * Reports the failure through the result callback when one is set, then releases the SDK core
     * whether or not it was.
     */
    public void onOcrError(String code, String msg) {
        final OcrSdkCore instance = OcrSdkCore.Holder.INSTANCE;
        ResultCallback callback = instance.resultCallback;
        if (callback != null) {
            ((OcrSDKKit.CallbackImpl) callback).onFailed(code, msg);
        }

        instance.release();
    }

    /**
     * Closes the camera through the holder, or only logs when there is no holder.
     */
    public void closeCamera() {
        CameraHolder current = cameraHolder;
        if (current != null) {
            current.closeCamera();
        } else {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "can not close camera! cameraHolder is null!");
            }
        }
    }

    /**
     * Each static setter writes the field and returns the written value, so it can be used inside
     * an expression.
     */
    public static boolean setManualMode(BaseFragment fragment, boolean value) {
        fragment.manualMode = value;
        return value;
    }

    public static boolean setOneShotPending(BaseFragment fragment, boolean value) {
        fragment.oneShotPending = value;
        return value;
    }

    public static boolean setFocusing(BaseFragment fragment, boolean value) {
        fragment.focusing = value;
        return value;
    }

    public static boolean setClipWaiting(BaseFragment fragment, boolean value) {
        fragment.clipWaiting = value;
        return value;
    }

    /**
     * The static call helpers forward to the matching instance methods of the given fragment.
     */
    public static void callStartClipWithImage(BaseFragment fragment, String imageBase64) {
        fragment.startClipWithImage(imageBase64);
    }

    public static void callStartPreview(BaseFragment fragment) {
        fragment.startPreviewAsync();
    }

    public static void callInitYoutuFramework(BaseFragment fragment) {
        fragment.initYoutuFrameworkAsync();
    }

    public static void callImageReady(BaseFragment fragment, String imageBase64) {
        fragment.onImageReady(imageBase64);
    }

    public static void callStopScanAnimation(BaseFragment fragment) {
        fragment.stopScanAnimationAsync();
    }

    public static void callPreviewFrame(BaseFragment fragment, byte[] data) {
        fragment.onPreviewFrame(data);
    }

    /**
     * Closes the loading dialog, stops the scan and sends the image; the log shows the length in
     * bytes of the Base64 text, not of the decoded image.
     */
    public final void onImageReady(String base64) {
        dismissDialog(loadingDialog);

        {
            this.imageBase64 = base64;
            stopScanAnimationAsync();

            sendImageForOcr(this.imageBase64);

            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "image size:" + base64.getBytes().length);
            }
        }
    }

    /**
     * Must assign previewView, maskView, tipsView and the buttons before setupButtons and onStart
     * use them, and should add its layout through inflateLayout.
     */
    public abstract void initViews();

    /**
     * Turning off always sets FLASH_MODE_OFF; turning on prefers torch and falls back to flash-on;
     * flashOn is flipped rather than set from isOpen, and a RuntimeException leaves both the flag
     * and the button image unchanged.
     */
    public final void changeFlashMode(ImageButton lightBtn, boolean isOpen) {
        CameraHolder current = cameraHolder;
        if (current == null) {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "changFlashMode cameraHolder is null!");
            }

            return;
        }

        Camera camera = current.getCurrentCamera();
        if (camera == null) {
            return;
        }

        Camera.Parameters cp = camera.getParameters();

        try {
            if (!isOpen) {
                cp.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cp);

                lightBtn.setBackgroundResource(lightOffRes);
            } else {

                // The camera API returns null here on devices without a flash; the resulting
                // NullPointerException is a RuntimeException and is caught below.
                List<String> supportMode = cp.getSupportedFlashModes();
                if (supportMode.contains(Camera.Parameters.FLASH_MODE_TORCH)) {

                    cp.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {

                    cp.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                }
                camera.setParameters(cp);

                lightBtn.setBackgroundResource(lightOnRes);
            }

            flashOn = !flashOn;
        } catch (RuntimeException error) {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error(TAG, "open flash error!");
            }
        }
    }

    /**
     * Each OCR type gets an ocrtype value and local detection defaults, which putDetectParams
     * merges with the startup config; DriverLicenseOCR_BACK writes no ocrtype, and any type not
     * listed is treated as idcard.
     */
    public final void putOcrTypeConfig(JSONObject youTuConfig) throws JSONException {
        final OcrSdkCore instance = OcrSdkCore.Holder.INSTANCE;
        final OcrType ocrType = instance.ocrType;
        OcrStartupConfig config = instance.startupConfig;
        if (ocrType == OcrType.VinOCR || ocrType == OcrType.GENERAL_VIN) {
            youTuConfig.put("ocrtype", "vin");
            putDetectParams(youTuConfig, config, OcrStartupConfig
                    .builder()
                    .setBlurThreshold(0.1f)
                    .setValidCountThreshold(4)
                    .setTargetAreaLowerRatio(0.29f)
                    .setTargetAreaUpperRatio(1.76f)
                    .build());
            return;
        }

        if (ocrType == OcrType.LicensePlateOCR) {
            youTuConfig.put("ocrtype", "carcard");
            putDetectParams(youTuConfig, config, OcrStartupConfig
                    .builder()
                    .setBlurThreshold(0.01f)
                    .setValidCountThreshold(4)
                    .setTargetAreaLowerRatio(0.16f)
                    .setTargetAreaUpperRatio(1.65f)
                    .build());
            return;
        }

        if (ocrType == OcrType.DriverLicenseOCR_BACK) {
            putDetectParams(youTuConfig, config, OcrStartupConfig
                    .builder()
                    .setBlurThreshold(0.3f)
                    .setValidCountThreshold(3)
                    .setTargetAreaLowerRatio(0.35f)
                    .setTargetAreaUpperRatio(1.55f)
                    .build());
            return;
        }

        if (ocrType == OcrType.BusinessCardOCR ||
                ocrType == OcrType.COMMON_OCR ||
                ocrType == OcrType.HMT_RESIDENT_PERMIT_OCR ||
                ocrType == OcrType.Exit_Entry_HK_Macao_Card ||
                ocrType == OcrType.IDCardOCR_HK03 ||
                ocrType == OcrType.IDCardOCR_HK18
        ) {
            youTuConfig.put("ocrtype", "business_card");
            putDetectParams(youTuConfig, config, OcrStartupConfig
                    .builder()
                    .setBlurThreshold(0.2f)
                    .setValidCountThreshold(3)
                    .setTargetAreaLowerRatio(0.35f)
                    .setTargetAreaUpperRatio(1.20f)
                    .build());
            return;
        }

        if (ocrType == OcrType.MLID_PASSPORT) {
            youTuConfig.put("ocrtype", "business_card");
            putDetectParams(youTuConfig, config, OcrStartupConfig
                    .builder()
                    .setBlurThreshold(0.25f)
                    .setValidCountThreshold(3)
                    .setTargetAreaLowerRatio(0.35f)
                    .setTargetAreaUpperRatio(1.35f)
                    .build());
            return;
        }

        // Bank cards are the only other type with their own ocrtype; all remaining types share the
        // idcard value and the same defaults.
        if (ocrType == OcrType.BankCardOCR) {
            youTuConfig.put("ocrtype", "creditcard");
        } else {
            youTuConfig.put("ocrtype", "idcard");
        }
        putDetectParams(youTuConfig, config, OcrStartupConfig
                .builder()
                .setBlurThreshold(0.3f)
                .setValidCountThreshold(3)
                .setTargetAreaLowerRatio(0.35f)
                .setTargetAreaUpperRatio(1.20f)
                .build());
    }

    /**
     * 放入检测参数，启动配置中的非零值优先于本地默认值
     */
    public final void putDetectParams(JSONObject youTuConfig, OcrStartupConfig config,
                                      final OcrStartupConfig localConfig) throws JSONException {
        // Without a startup config all four local defaults are written; otherwise each value is
        // chosen separately, so a startup blur threshold of 0 with a valid count of 5 under the
        // idcard defaults writes blur 0.3 and count 5.
        if (config == null) {
            youTuConfig.put("blur_threshold", localConfig.getBlurThreshold());
            youTuConfig.put("valid_count_threshold",
                    localConfig.getValidCountThreshold());
            youTuConfig.put("target_area_lower_ratio",
                    localConfig.getTargetAreaLowerRatio());
            youTuConfig.put("target_area_upper_ratio",
                    localConfig.getTargetAreaUpperRatio());

            return;
        }

        youTuConfig.put("blur_threshold",
                config.getBlurThreshold() == 0
                        ?
                        localConfig.getBlurThreshold()
                        :
                        config.getBlurThreshold());

        youTuConfig.put("valid_count_threshold",
                config.getValidCountThreshold() == 0
                        ?
                        localConfig.getValidCountThreshold()
                        :
                        config.getValidCountThreshold());

        youTuConfig.put("target_area_lower_ratio",
                config.getTargetAreaLowerRatio() == 0
                        ?
                        localConfig.getTargetAreaLowerRatio()
                        :
                        config.getTargetAreaLowerRatio());

        youTuConfig.put("target_area_upper_ratio",
                config.getTargetAreaUpperRatio() == 0
                        ?
                        localConfig.getTargetAreaUpperRatio()
                        :
                        config.getTargetAreaUpperRatio());
    }

}
