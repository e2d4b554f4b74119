/*
 * Maps detection engine callbacks onto a BaseFragment, reading and writing the owner's fields
 * directly and keeping no state of its own. The owner's oneShotPending flag gates most callbacks:
 * while it is true, frames are not forwarded, a passing check does not change the mask, and tip
 * text is not updated. An auto-detect timeout sets the flag and then, depending on modeType,
 * either shows the tips dialog or ends with an error; eventTimeoutBegin clears it again. Engine
 * errors finish the host activity and report a fixed SDK error code to the owner.
 */
package com.tencent.ocr.sdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.YuvImage;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.clip.ClipDialogs;
import com.tencent.ocr.sdk.common.OcrSdkCore;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.holder.CardEventListener;
import com.tencent.ocr.sdk.utils.LogConfig;

public class CardEventHandler implements CardEventListener {
    private final BaseFragment owner;

    public CardEventHandler(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void sendYouTuFrameYuvImage(YuvImage yuvImage) {
        // Frames that arrive after a timeout are dropped until eventTimeoutBegin clears
        // oneShotPending.
        if (owner.oneShotPending) {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error("BaseFragment", "is auto error， do not need send image!");
            }
        } else {
            owner.onYuvImage(yuvImage);
        }
    }

    @Override
    public void eventCardNotFound() {
        owner.maskView.setUiState(0);
    }

    @Override
    public void eventCheckNoPass() {
        owner.maskView.setUiState(2);
    }

    @Override
    public void eventCheckPass() {
        // A pass is not shown while a timeout is pending, but the not-found and no-pass states are
        // applied in every case.
        if (!owner.oneShotPending) {
            owner.maskView.setUiState(1);
        }
    }

    @Override
    public void needAskForFocus() {
        // focusing is set before doFocus is called, so repeated focus requests are ignored while
        // it stays true; a missing camera holder also skips focusing.
        if (owner.cameraHolder == null || owner.focusing) {
            Log.d("BaseFragment", "cameraHolder is null or is Focusing!");
        } else {
            Log.d("BaseFragment", "action doFocus");
            BaseFragment.setFocusing(owner, true);
            owner.cameraHolder.doFocus(true);
        }
    }

    @Override
    public void logMessage(String msg, String tag) {
        if (LogConfig.LogConfigHolder.core.enableLog) {
            AiLog.error(msg, tag);
        }
    }

    @Override
    public void updateUiTips(String msg) {
        // msg is resolved as a string resource name in a package taken from the activity, or else
        // from the app context; if neither gives a non-empty name, the tip is left unchanged.
        Activity activity = owner.getActivity();
        String pkName;
        if (activity != null) {
            pkName = activity.getPackageName();
        } else {
            Context context = owner.getAppContext();
            if (context != null) {
                pkName = context.getPackageName();
            } else {
                pkName = "";
            }
        }
        if (TextUtils.isEmpty(pkName)) {
            return;
        }
        int id = owner.getResources().getIdentifier(msg, "string", pkName);
        if (!owner.oneShotPending) {
            OcrSdkCore core = OcrSdkCore.Holder.INSTANCE;
            // Text is loaded through the SDK core context when that is set, otherwise through the
            // fragment's resources.
            Context context = core.getContext();
            String txt;
            if (context != null) {
                txt = context.getString(id);
            } else {
                txt = owner.getResources().getString(id);
            }
            // For the no-card tip the card type name is appended to the text. Without a core
            // context the English word Card is used, and an empty type name falls back to a fixed
            // label.
            if (id == R.string.ocr_no_card) {
                StringBuilder builder = new StringBuilder().append(txt);
                OcrType ocrType = core.ocrType;
                Context cardContext = core.getContext();
                String cardName;
                if (cardContext == null) {
                    cardName = "Card";
                } else {
                    cardName = ClipDialogs.getOcrTypeName(cardContext, ocrType);
                    if (TextUtils.isEmpty(cardName)) {
                        cardName = "\u8bc1\u4ef6";
                    }
                }
                txt = builder.append(cardName).toString();
            }
            owner.maskView.setMaskTips(txt);
        }
    }

    @Override
    public void sendTouTuErrorMsg(int errorCode, String errorMsg) {
        // The engine's errorCode and errorMsg are not passed on; the owner receives a fixed error
        // code and the localized inner-error text.
        owner.finishHostActivity();
        String tips = owner.getString(R.string.txt_inner_sdk_ocr);
        owner.onOcrError("OcrSdk.InnerOcrError", tips);
    }

    @Override
    public void onEventAutoDetectTimeout() {
        // oneShotPending is set first in every mode, so frame forwarding and tip updates also stop
        // when modeType is neither 1 nor 2.
        owner.oneShotPending = true;
        if (owner.modeType == 2 && owner.getActivity() != null) {
            if (owner.tipsDialog != null) {
                owner.showDialog(owner.tipsDialog);
            }
        }
        if (owner.modeType == 1) {
            if (LogConfig.LogConfigHolder.core.enableLog) {
                AiLog.error("BaseFragment", "Auto State error, time out!");
            }
            owner.finishHostActivity();
            String tips = owner.getString(R.string.txy_auto_mode_time_out_error);
            owner.onOcrError("OcrSdk.AutoModeTimeOut", tips);
        }
    }

    @Override
    public void eventTimeoutBegin() {
        // Manual mode is cleared for any modeType other than 0, while oneShotPending is cleared in
        // all modes.
        if (owner.modeType != 0) {
            BaseFragment.setManualMode(owner, false);
        }
        BaseFragment.setOneShotPending(owner, false);
    }

}
