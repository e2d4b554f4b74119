// Stand-in for the Tencent OCR SDK's entry point (the recognition service cannot be had here).
// startProcessOcr opens the SDK's capture screen (com.tencent.ocr.sdk.activity: the landscape one
// unless the CustomConfigUi asks for portrait), which reads the session from here and hands its
// best image to CallbackImpl. The recognition service is a stand-in too: it reads nothing off the
// image, so a recognition answers failed ("no OCR service") unless a test or the start command set
// the next result with setNextResult: the card held in front of the camera (a Base64 JPEG) and the
// fields the service reads off it (JSON, the service's keys: Name, IdNum, CardNo...). Answers come
// on the main thread.
package com.tencent.ocr.sdk.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.tencent.could.aicamare.CameraHolder;
import com.tencent.ocr.sdk.entity.OcrProcessResult;

import java.util.UUID;

public class OcrSDKKit {

    private static final OcrSDKKit INSTANCE = new OcrSDKKit();
    private static String nextResponse;

    private Context context;
    private OcrSDKConfig config;
    private OcrType ocrType;
    private CustomConfigUi customConfigUi;
    private CallbackImpl callback;

    public static OcrSDKKit getInstance() {
        return INSTANCE;
    }

    /** For a test: the card in front of the camera (Base64 JPEG) and what the service reads off it (JSON). */
    public static synchronized void setNextResult(String response, String imageBase64) {
        nextResponse = response;
        CameraHolder.setScene(imageBase64 == null ? null : Base64.decode(imageBase64, Base64.DEFAULT));
    }

    private static synchronized String takeNextResponse() {
        String response = nextResponse;
        nextResponse = null;
        return response;
    }

    public void initWithConfig(Context context, OcrSDKConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public void startProcessOcr(FragmentActivity activity, OcrType type, CustomConfigUi ui, final ISDKKitResultListener listener) {
        this.ocrType = type;
        this.customConfigUi = ui;
        this.callback = new CallbackImpl(listener);
        if (context == null) {
            context = activity.getApplicationContext();
        }
        boolean portrait = ui != null && !ui.isLandscape;
        activity.startActivity(new Intent().setClassName(activity,
                portrait ? "com.tencent.ocr.sdk.activity.OcrDetectActivity" : "com.tencent.ocr.sdk.activity.OcrLandDetectActivity"));
    }

    /** The session the capture screen works for. */
    public Context getContext() {
        return context;
    }

    public OcrSDKConfig getSdkConfig() {
        return config;
    }

    public OcrType getOcrType() {
        return ocrType;
    }

    public CustomConfigUi getCustomConfigUi() {
        return customConfigUi;
    }

    public ResultCallback getResultCallback() {
        return callback;
    }

    /** Takes the capture screen's outcome to the app's listener, through the recognition service. */
    public static class CallbackImpl implements ResultCallback {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final ISDKKitResultListener listener;

        CallbackImpl(ISDKKitResultListener listener) {
            this.listener = listener;
        }

        public void onFailed(final String errorCode, final String message) {
            handler.post(() -> listener.onProcessFailed(errorCode, message, null));
        }

        public void onBestImage(final String imageBase64) {
            final String response = takeNextResponse();
            final OcrProcessResult result = new OcrProcessResult(UUID.randomUUID().toString(), imageBase64);
            handler.post(() -> {
                if (response == null) {
                    listener.onProcessFailed("OCR_SDK_UNAVAILABLE", "识别服务不可用", result);
                } else {
                    listener.onProcessSucceed(response, result);
                }
            });
        }
    }
}
