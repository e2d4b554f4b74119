/*
 * Binds the three view fields of GestureUnlockActivity and its login link click from a root view,
 * and unbind later clears them.
 */
package com.galbevo.commonbusiness.ui.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.commonbase.widget.LockPatternView;
import com.galbevo.commonbusiness.R;

public class GestureUnlockActivity_ViewBinding implements Unbinder {
    public GestureUnlockActivity target;

    public View loginView;

    /**
     * Each lookup is a required one, so a layout missing any of these ids fails here instead of
     * leaving a null field.
     */
    public GestureUnlockActivity_ViewBinding(final GestureUnlockActivity target, View source) {
        this.target = target;

        View view;
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvGestureUnlockPrompt = Utils.findRequiredViewAsType(source, R.id.tv_gesture_unlock_prompt, "field 'tvGestureUnlockPrompt'", TextView.class);
        target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.lpview_gesture_set_lockview, "field 'lockPatternView'", LockPatternView.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
        loginView = view;
        // The debouncing listener drops rapid repeat clicks, so one double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GestureUnlockActivity target = this.target;
        // A second unbind throws, because target is set to null below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvGestureUnlockPrompt = null;
        target.lockPatternView = null;

        // The listener is removed so the view no longer holds the activity through the click
        // callback.
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
