/*
 * Receives photo-selection events and decides whether a selected image goes straight to
 * recognition or through the SDK's own clip screen. The decision reads the shared OcrSDKConfig on
 * each call, so a config change takes effect on the next event. When compression starts, the
 * handler shows the loading dialog and marks the owner as waiting for a clip. A selection error
 * dismisses that dialog, finishes the host activity and reports a clip error code to the owner.
 */
package com.tencent.ocr.sdk.fragment;

import android.net.Uri;

import com.tencent.could.component.common.ai.clipphoto.ClipPhotoEventListener;
import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSdkCore;
import com.tencent.ocr.sdk.utils.LogConfig;

public class ClipPhotoEventHandler implements ClipPhotoEventListener {
    private final BaseFragment owner;

    public ClipPhotoEventHandler(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void sendBitmapWithBase64(String base64Result) {
        OcrSDKConfig ocrSDKConfig = OcrSdkCore.Holder.INSTANCE.sdkConfig;
        // Only a present config with clipping open and system clipping off routes the image to the
        // local clip; a missing config, closed clipping or system clipping each deliver the image
        // directly.
        if (ocrSDKConfig == null) {
            BaseFragment.callImageReady(owner, base64Result);
        } else if (!ocrSDKConfig.isOpenClipImage()) {
            BaseFragment.callImageReady(owner, base64Result);
        } else if (ocrSDKConfig.isUseSystemClip()) {
            BaseFragment.callImageReady(owner, base64Result);
        } else {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error("BaseFragment", "use local clip!");
            }
            BaseFragment.callStartClipWithImage(owner, base64Result);
        }
    }

    @Override
    public void sendClipPhotoError(String errorMsg) {
        owner.dismissDialog(owner.loadingDialog);
        if (LogConfig.LogConfigHolder.core.enableLog) {
            AiLog.error("BaseFragment", "clipPhotoHolder error: " + errorMsg);
        }
        owner.finishHostActivity();
        String tips = owner.getString(R.string.txt_select_image_error);
        owner.onOcrError("OcrSdk.InnerOcrErrorClipError", tips);
    }

    @Override
    public void doStartCompressImage() {
        BaseFragment.callStopScanAnimation(owner);
        BaseFragment.setClipWaiting(owner, true);
        owner.showDialog(owner.loadingDialog);
    }

    @Override
    public void getSelectPhotoUri(Uri uri) {
        OcrSDKConfig config = OcrSdkCore.Holder.INSTANCE.sdkConfig;
        if (config == null) {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error("BaseFragment", "getSelectPhotoUri ocrSDKConfig is null");
            }
            return;
        }
        // A URI starts the clip tool only when a config is present and system clipping is off;
        // otherwise the URI is logged and ignored here.
        if (!config.isUseSystemClip()) {
            BaseFragment.startClipTool(owner, uri);
        } else {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error("BaseFragment", "getSelectPhotoUri isUseSystemClip() is true");
            }
        }
    }

}
