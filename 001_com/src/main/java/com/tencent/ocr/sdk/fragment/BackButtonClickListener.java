/*
 * Handles a click on the title-bar left button: it finishes the host activity, then reports a user
 * cancel through ClipDialogs with the fragment's activity.
 */
package com.tencent.ocr.sdk.fragment;

import android.view.View;

import com.tencent.ocr.sdk.clip.ClipDialogs;

public class BackButtonClickListener implements View.OnClickListener {

    public final OcrDetectFragment fragment;


    public BackButtonClickListener(OcrDetectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishHostActivity();
        ClipDialogs.onUserCancel(fragment.getActivity());
    }
}
