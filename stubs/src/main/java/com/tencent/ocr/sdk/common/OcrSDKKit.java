// Stand-in for the Tencent OCR SDK (a recognition service that cannot be had here):
// there is no recognition service here, so a recognition answers failed ("no OCR service") unless a
// test's own call set the next result with setNextResult (the recognised fields as JSON and the
// image as Base64). Answers come on the main thread after the call returns.
package com.tencent.ocr.sdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ocr.sdk.entity.OcrProcessResult;

public class OcrSDKKit {

    private static final OcrSDKKit INSTANCE = new OcrSDKKit();
    private static String nextResponse;
    private static String nextImageBase64;

    private OcrSDKConfig config;

    public static OcrSDKKit getInstance() {
        return INSTANCE;
    }

    /** For a test: what the next recognition recognises (fields as JSON, image as Base64). */
    public static synchronized void setNextResult(String response, String imageBase64) {
        nextResponse = response;
        nextImageBase64 = imageBase64;
    }

    public void initWithConfig(Context context, OcrSDKConfig config) {
        this.config = config;
    }

    public void startProcessOcr(FragmentActivity activity, OcrType type, CustomConfigUi ui, final ISDKKitResultListener listener) {
        final String response;
        final String image;
        synchronized (OcrSDKKit.class) {
            response = nextResponse;
            image = nextImageBase64;
            nextResponse = null;
            nextImageBase64 = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response == null) {
                listener.onProcessFailed("OCR_SDK_UNAVAILABLE", "识别服务不可用", null);
            } else {
                listener.onProcessSucceed(response, new OcrProcessResult("", image));
            }
        });
    }
}
