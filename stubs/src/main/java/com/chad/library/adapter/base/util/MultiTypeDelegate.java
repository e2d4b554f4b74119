// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiTypeDelegate: lets a BaseQuickAdapter pick a
// view type per item (getItemType) and a layout per view type (registerItemType).
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    public final int getLayoutId(int viewType) {
        // Unregistered types give 0 here; the library returns TYPE_NOT_FOUND (-404).
        return layouts.get(viewType, 0);
    }

    public MultiTypeDelegate registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }
}
