/*
 * Binds views for PotentialCustomerActivity. The constructor looks up the list and the refresh
 * layout as required views. unbind nulls both fields and drops the target, and a repeated unbind
 * throws IllegalStateException.
 */
package com.galbevo.pos.ui.partner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevo.pos.R;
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
    // Nulling target first makes any second unbind call fail loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
  }
}
