/*
 * Binds each home-page top icon to a row: it loads the image from its URL, sets the name, and
 * shows a notice badge only when the icon carries a non-empty notice message.
 */
package com.galbevo.union.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.util.ImageLoader;
import com.galbevo.union.R;
import com.galbevo.union.entity.IconInfoBean;

public class HomeIconTopAdapter extends BaseQuickAdapter<IconInfoBean, BaseViewHolder> {

    public HomeIconTopAdapter() {
        super(R.layout.union_item_rv_home_icon_top);
    }

    @Override
    public void convert(BaseViewHolder helper, IconInfoBean item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        ImageLoader.loadImage(item.getIconUrl(), ivIcon);
        String noticeFlagMsg = item.getNoticeFlagMsg();
        // The badge is hidden explicitly when there is no message, so a recycled row does not keep
        // the badge of a previous icon.
        if (TextUtils.isEmpty(noticeFlagMsg)) {
            helper.setVisible(R.id.tvNotice, false);
        } else {
            helper.setVisible(R.id.tvNotice, true);
            helper.setText(R.id.tvNotice, noticeFlagMsg);
        }
        helper.setText(R.id.tvIconName, item.getIconName());
    }

}
