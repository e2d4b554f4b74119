/*
 * Generated-style binder that looks up the activity's lock view and prompt text in a source view
 * and assigns them to its fields. unbind nulls those fields and its own reference.
 */
package com.galbevo.commonbusiness.ui.start;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevo.commonbase.widget.LockPatternView;
import com.galbevo.commonbusiness.R;

public class GesturePwSetActivity_ViewBinding implements Unbinder {
    public GesturePwSetActivity activity;

    public GesturePwSetActivity_ViewBinding(GesturePwSetActivity activity, View source) {
        this.activity = activity;
        // A required lookup fails with an exception naming the field if the id is missing or has
        // another type.
        activity.lockPatternView = Utils.findRequiredViewAsType(source, R.id.lpview_gesture_set_lockview, "field 'lockPatternView'", LockPatternView.class);
        activity.tvGestureSetPrompt = Utils.findRequiredViewAsType(source, R.id.tv_gesture_set_prompt, "field 'tvGestureSetPrompt'", TextView.class);
    }

    @Override
    public void unbind() {
        GesturePwSetActivity target = this.activity;
        // Calling unbind a second time throws, because the first call clears activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.lockPatternView = null;
        target.tvGestureSetPrompt = null;
    }
}
