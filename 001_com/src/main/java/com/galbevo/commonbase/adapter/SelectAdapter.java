/*
 * Single-layout list adapter that shows each string item in the tv_select text view of the common
 * select item layout.
 */
package com.galbevo.commonbase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.R;

public class SelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectAdapter() {
        super(R.layout.common_item_select_view);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_select, item);
    }
}
