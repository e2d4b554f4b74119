package com.tencent.ocr.sdk.common;

import android.content.Context;

import com.tencent.ocr.sdk.fragment.BaseFragment;
import com.tencent.ocr.sdk.holder.YoutuConnector;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Stand-in for the Tencent OCR SDK's session core, which the capture pieces read (it holds
 * their types, so it is built with them rather than in stubs/): the session that
 * OcrSDKKit.startProcessOcr started (config, card type, look, result callback), taken by the
 * capture screen when it opens, and the YouTu framework's settings.
 */
public class OcrSdkCore {
    public OcrSDKConfig sdkConfig;
    public OcrType ocrType;
    public CustomConfigUi customConfigUi;
    public CustomUiHandler customUiHandler;
    public ResultCallback resultCallback;
    public OcrStartupConfig startupConfig;
    public ProcessMode processMode = ProcessMode.OCR;
    public JSONObject youTuConfigJson;
    public final YoutuConnector youTuConnector = new YoutuConnector();
    // The capture screen closes before its result is handed on.
    public boolean finishOnResult = true;
    public WeakReference<BaseFragment> fragmentRef;
    private Context context;

    public static class Holder {
        public static final OcrSdkCore INSTANCE = new OcrSdkCore();
    }

    /**
     * Takes the session the SDK's entry point started.
     */
    public void load(OcrSDKKit kit) {
        context = kit.getContext();
        sdkConfig = kit.getSdkConfig();
        ocrType = kit.getOcrType();
        customConfigUi = kit.getCustomConfigUi();
        resultCallback = kit.getResultCallback();
    }

    public Context getContext() {
        return context;
    }

    /**
     * The SDK's texts are the app's resources.
     */
    public Context getResourceContext() {
        return context;
    }

    /**
     * The SDK's own settings for the framework (none beyond the framework's defaults).
     */
    public void initConfig(Context context) {
        youTuConfigJson = new JSONObject();
    }

    /**
     * Ends the session: later results reach nobody until the next session loads.
     */
    public void release() {
        resultCallback = null;
        youTuConfigJson = null;
        fragmentRef = null;
    }
}
