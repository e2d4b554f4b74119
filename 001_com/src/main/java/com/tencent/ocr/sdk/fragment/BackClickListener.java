/*
 * Handles a click on the standalone back button. When logging is enabled it records the click,
 * then finishes the host activity and reports a user cancel through ClipDialogs, the same steps
 * the title-bar listener takes.
 */
package com.tencent.ocr.sdk.fragment;

import android.view.View;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.clip.ClipDialogs;
import com.tencent.ocr.sdk.utils.LogConfig;

public class BackClickListener implements View.OnClickListener {
    public final OcrDetectFragment fragment;


    public BackClickListener(OcrDetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (LogConfig.LogConfigHolder.core.enableLog) {
            AiLog.error("OcrDetectFragment", "click back!");
        }
        fragment.finishHostActivity();
        ClipDialogs.onUserCancel(fragment.getActivity());
    }
}
