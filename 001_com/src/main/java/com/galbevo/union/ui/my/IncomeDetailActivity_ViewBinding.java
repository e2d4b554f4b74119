/*
 * Binds IncomeDetailActivity's seven view fields and routes clicks on the time and type rows to
 * onViewClicked. unbind clears the same fields and listeners. It throws if called twice, because
 * the first call nulls target.
 */
package com.galbevo.union.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.openmerchantsdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IncomeDetailActivity_ViewBinding implements Unbinder {
    public IncomeDetailActivity target;

    public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target, View view) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class, so after
        // construction every bound field is non-null.
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'tvType'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvIncomePay = Utils.findRequiredViewAsType(view, R.id.tv_income_pay, "field 'tvIncomePay'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivTimeArrow = Utils.findRequiredViewAsType(view, R.id.iv_time_arrow, "field 'ivTimeArrow'", ImageView.class);
        target.ivTypeArrow = Utils.findRequiredViewAsType(view, R.id.iv_type_arrow, "field 'ivTypeArrow'", ImageView.class);

        // The row views are kept in fields so that unbind can detach their listeners later.
        View timeView = Utils.findRequiredView(view, R.id.ll_time, "method 'onViewClicked'");
        this.timeView = timeView;
        // The debouncing listener ignores a repeated tap in quick succession, so a double tap does
        // not try to show a picker twice.
        timeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View typeView = Utils.findRequiredView(view, R.id.ll_type, "method 'onViewClicked'");
        this.typeView = typeView;
        typeView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IncomeDetailActivity target = this.target;
        // Nulling target before clearing the fields is what makes a second unbind detectable here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.tvType = null;
        target.rvList = null;
        target.tvIncomePay = null;
        target.refreshLayout = null;
        target.ivTimeArrow = null;
        target.ivTypeArrow = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer keep the activity reachable.
        timeView.setOnClickListener(null);
        timeView = null;
        typeView.setOnClickListener(null);
        typeView = null;
    }

    public View timeView;
    public View typeView;
}
