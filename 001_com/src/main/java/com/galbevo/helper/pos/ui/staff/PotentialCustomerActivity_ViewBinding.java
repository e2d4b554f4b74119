/*
 * Fills the activity's list and refresh-layout fields with views found by id under a given root
 * view, and clears them on unbind. Each lookup passes the field's name, which is used in the error
 * if a required view is missing or has the wrong type.
 */
package com.galbevo.helper.pos.ui.staff;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevo.helper.pos.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PotentialCustomerActivity_ViewBinding implements Unbinder {
    public PotentialCustomerActivity target;

    public PotentialCustomerActivity_ViewBinding(PotentialCustomerActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PotentialCustomerActivity target = this.target;
        // The target is cleared before the fields are nulled, so a second unbind call fails here
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.refreshLayout = null;
    }
}
