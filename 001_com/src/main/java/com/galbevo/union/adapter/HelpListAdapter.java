/*
 * Shows each help question's title and loads its image into the row, passing a placeholder
 * drawable to the image loader.
 */
package com.galbevo.union.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.util.ImageLoader;
import com.galbevo.union.R;
import com.galbevo.union.entity.HelpBean;

public final class HelpListAdapter extends BaseQuickAdapter<HelpBean.HelpListBean, BaseViewHolder> {
    public HelpListAdapter() {
        super(R.layout.union_item_rv_help_list);
    }

    @Override
    public void convert(BaseViewHolder helper, HelpBean.HelpListBean item) {
        // A null holder or item is tolerated: the title is set to null text, and the loader is
        // called with a null URL and/or a null ImageView.
        if (helper != null) {
            helper.setText(R.id.tv_help_title, item == null ? null : item.getQName());
        }

        ImageView view = helper == null ? null : (ImageView) helper.getView(R.id.imgHelper);
        ImageLoader.loadImage(item == null ? null : item.getQImg(), view, R.drawable.zfb_common_zanwu_banner);
    }
}
