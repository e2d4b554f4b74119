/*
 * Binds HandWriteActivity's views the ButterKnife way. The constructor looks up the required
 * views, stores them in the activity's fields and routes both button clicks to onViewClicked;
 * unbind undoes each of these steps. A binder can be unbound only once, because a second call
 * finds target null and throws.
 */
package com.galbevo.union.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.openmerchantsdk.R;
import com.galbevo.union.widget.HandWriteView;

public class HandWriteActivity_ViewBinding implements Unbinder {

    public HandWriteActivity target;

    public HandWriteActivity_ViewBinding(HandWriteActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another class, so a broken layout fails at bind time rather than at first use.
        target.handWriteview = Utils.findRequiredViewAsType(view, R.id.hand_wirte_view, "field 'handWriteview'", HandWriteView.class);
        target.tvTip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
        View clearView = Utils.findRequiredView(view, R.id.iv_clear, "method 'onViewClicked'");
        this.clearView = clearView;
        // DebouncingOnClickListener ignores a second tap that arrives in quick succession, which
        // keeps a double tap from submitting twice.
        clearView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View submitView = Utils.findRequiredView(view, R.id.btn_submit, "method 'onViewClicked'");
        this.submitView = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HandWriteActivity target = this.target;
        // target is nulled first, so a repeated unbind is caught by this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.handWriteview = null;
        target.tvTip = null;

        // Listeners are detached so the views stop holding a reference back to the activity.
        clearView.setOnClickListener(null);
        clearView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }

    public View clearView;
    public View submitView;
}
