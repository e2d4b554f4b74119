/*
 * Launches the SDK's clip screen for an image URI, as a Runnable so the caller chooses the thread
 * it runs on. It fills the shared ClipInput singleton with a callback and the URI, then starts
 * ClipImageActivity from the given activity. The callback links the clip result back to the owning
 * fragment: success hands the base64 image to the owner, while error and cancel clear the waiting
 * flag and dismiss the loading dialog. Every outcome resets ClipInput, so a later launch does not
 * see this callback or URI.
 */
package com.tencent.ocr.sdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.clip.ClipCallback;
import com.tencent.ocr.sdk.clip.ClipImageActivity;
import com.tencent.ocr.sdk.clip.ClipInput;
import com.tencent.ocr.sdk.utils.LogConfig;

public class ClipToolStarter implements Runnable {
    private final BaseFragment owner;
    private final Uri uri;
    private final Activity activity;

    public ClipToolStarter(BaseFragment owner, Uri uri, Activity activity) {
        this.owner = owner;
        this.uri = uri;
        this.activity = activity;
    }

    @Override
    public void run() {
        ClipInput clipInput = ClipInput.ClipParamsHolder.INSTANCE;
        // The callback and URI are assigned before startActivity, so both are set by the time the
        // clip screen is launched.
        clipInput.callback = new ClipCallback() {
            @Override
            public void showLoading() {
                BaseFragment.setClipWaiting(owner, true);
                owner.showDialog(owner.loadingDialog);
            }

            @Override
            public void onSuccess(String base64Result) {
                // Success does not clear the waiting flag or dismiss the loading dialog here; only
                // the error and cancel paths do.
                BaseFragment.callImageReady(owner, base64Result);
                ClipInput.ClipParamsHolder.INSTANCE.reset();
            }

            @Override
            public void onError(String errorMsg) {
                // On error the waiting flag is cleared and the loading dialog is dismissed.
                BaseFragment.setClipWaiting(owner, false);
                owner.dismissDialog(owner.loadingDialog);
                if (LogConfig.LogConfigHolder.core.enableLog) {
                    AiLog.error("BaseFragment", "Clip Error!: " + errorMsg);
                }
                ClipInput.ClipParamsHolder.INSTANCE.reset();
            }

            @Override
            public void onCancel() {
                BaseFragment.setClipWaiting(owner, false);
                owner.dismissDialog(owner.loadingDialog);
                if (LogConfig.LogConfigHolder.core.enableLog) {
                    AiLog.error("BaseFragment", "use cancel");
                }
                // Cancel differs from error only in telling the user with a toast.
                BaseFragment.showToast(owner, R.string.txy_clip_cancel);
                ClipInput.ClipParamsHolder.INSTANCE.reset();
            }
        };
        clipInput.useUri = true;
        clipInput.inputUri = uri;
        activity.startActivity(new Intent(activity, ClipImageActivity.class));
    }

}
