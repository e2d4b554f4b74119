/*
 * Binds views for AnalyseFragment. The constructor finds the RecyclerView and the
 * SmartRefreshLayout by id, and each lookup is required. unbind nulls both fields and the target,
 * so calling it twice throws IllegalStateException.
 */
package com.galbevo.pos.ui.partner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevo.pos.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AnalyseFragment_ViewBinding implements Unbinder {
  public AnalyseFragment target;

  public AnalyseFragment_ViewBinding(AnalyseFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AnalyseFragment target = this.target;
    // Guards against a double unbind, for example if onDestroyView ran twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
  }
}
