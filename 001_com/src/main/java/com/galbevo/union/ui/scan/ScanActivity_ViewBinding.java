/*
 * Binder for ScanActivity built on ButterKnife's helpers: the constructor looks up three required
 * views in the inflated layout and routes the light row's clicks to onViewClicked through a
 * debouncing listener. unbind clears those field references and the listener, and it may run only
 * once.
 */
package com.galbevo.union.ui.scan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.union.R;

public class ScanActivity_ViewBinding implements Unbinder {
    public ScanActivity target;

    /**
     * Holds the clicked view so unbind can detach its listener later.
     */
    public View view2131362983;

    public ScanActivity_ViewBinding(final ScanActivity target, View source) {
        this.target = target;

        View view;
        target.mContentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mContentFrame'", FrameLayout.class);
        target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
        target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_light, "method 'onViewClicked'");
        view2131362983 = view;
        // The debouncing listener drops further clicks until its reset is posted to the main
        // thread, so a double tap within one frame toggles the torch only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ScanActivity target = this.target;
        // A second unbind fails fast instead of clearing an already-cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentFrame = null;
        target.mIvLight = null;
        target.mTvLight = null;

        view2131362983.setOnClickListener(null);
        view2131362983 = null;
    }
}
