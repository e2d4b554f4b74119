/*
 * Base for list adapters that installs the common no-data layout as the empty view each time new
 * data is set, so an empty list shows that layout; subclasses still supply the item binding.
 */
package com.galbevo.commonbase.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.R;
import com.galbevo.commonbase.base.BaseApplication;

import java.util.List;

/**
 * 自定义emptyview
 */
public abstract class HcBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public HcBaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public final void showEmptyView() {
        // Inflated with the application context and no parent, so a fresh view is built on every
        // call.
        View emptyView = View.inflate(BaseApplication.getInstance(), R.layout.common_no_data, null);
        setEmptyView(emptyView);
    }

    @Override
    public void setNewData(List<T> data) {
        super.setNewData(data);
        showEmptyView();
    }
}
