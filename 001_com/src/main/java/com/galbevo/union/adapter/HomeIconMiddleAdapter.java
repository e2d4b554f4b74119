/*
 * Fills the home-page icon grid, where each row is either a normal icon (remote image, name and
 * optional notice badge) or a built-in "more" entry. In display mode 1, setNewData keeps the full
 * list in allIcons and trims what is shown; in any other mode the list is shown unchanged.
 */
package com.galbevo.union.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.util.ImageLoader;
import com.galbevo.union.R;
import com.galbevo.union.entity.IconInfoBean;

import java.util.ArrayList;
import java.util.List;

public class HomeIconMiddleAdapter extends BaseQuickAdapter<IconInfoBean, BaseViewHolder> {

    public int displayMode;
    /**
     * Full icon list from the last setNewData call in mode 1, so icons cut from the grid stay
     * reachable; it stays empty in other modes.
     */
    public ArrayList<IconInfoBean> allIcons = new ArrayList<>();

    public HomeIconMiddleAdapter(int displayMode) {
        super(R.layout.union_item_rv_home_icon_middle);
        this.displayMode = displayMode;
    }

    @Override
    public void convert(BaseViewHolder helper, IconInfoBean item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        // Property -1 marks the synthetic "more" entry built in setNewData, which gets a local
        // drawable and a fixed label instead of remote data.
        if (item.getProperty() == -1) {
            ivIcon.setImageResource(R.drawable.union_ic_home_icon_more);
            helper.setText(R.id.tvIconName, "更多");
        } else {
            ImageLoader.loadImage(item.getIconUrl(), ivIcon);
            String noticeFlagMsg = item.getNoticeFlagMsg();
            if (TextUtils.isEmpty(noticeFlagMsg)) {
                helper.setVisible(R.id.tvNotice, false);
            } else {
                helper.setVisible(R.id.tvNotice, true);
                helper.setText(R.id.tvNotice, noticeFlagMsg);
            }
            helper.setText(R.id.tvIconName, item.getIconName());
        }
    }

    @Override
    public void setNewData(List<IconInfoBean> data) {
        if (displayMode == 1) {
            allIcons.clear();
            allIcons.addAll(data);
            // More than 8 icons: show the first 7 plus a "more" entry
            if (data.size() > 8) {
                // Example: 10 icons become items 0 to 6 plus "more", 8 rows in all; exactly 8
                // icons are shown as they are.
                data = data.subList(0, 7);
                IconInfoBean more = new IconInfoBean();
                more.setProperty(-1);
                data.add(more);
            }
        }
        super.setNewData(data);
    }
}
