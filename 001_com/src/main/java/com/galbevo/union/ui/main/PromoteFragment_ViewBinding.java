/*
 * Binds the five promotion-screen views into PromoteFragment's fields and clears them again. The
 * constructor looks up each view by id in the inflated layout and casts it to the field's type,
 * and unbind sets them all back to null.
 */
package com.galbevo.union.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevo.union.R;

public class PromoteFragment_ViewBinding implements Unbinder {
    public PromoteFragment fragment;

    @UiThread
    public PromoteFragment_ViewBinding(PromoteFragment fragment, View source) {
        this.fragment = fragment;
        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so the layout must provide all five views.
        fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        fragment.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
        fragment.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        fragment.tvRecommendCode = Utils.findRequiredViewAsType(source, R.id.tv_recommendCode, "field 'tvRecommendCode'", TextView.class);
        fragment.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrCode, "field 'ivQrCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        PromoteFragment fragment = this.fragment;
        // A null fragment reference marks a finished unbind, so a second call throws instead of
        // passing silently.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            fragment.viewPager = null;
            fragment.rlInfo = null;
            fragment.tvName = null;
            fragment.tvRecommendCode = null;
            fragment.ivQrCode = null;
        }
    }
}
