/*
 * Renders feed types as tag chips. Only the row whose adapter position equals selectedPosition
 * gets the selected background and theme text colour, and every other row gets the unselected
 * look; after changing selectedPosition, the caller must refresh the adapter for the highlight to
 * move.
 */
package com.galbevo.union.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.union.R;
import com.galbevo.union.entity.FeedTypeListBean;

public class FeedTypeListAdapter extends BaseQuickAdapter<FeedTypeListBean.FeedType, BaseViewHolder> {
    /**
     * Adapter position of the highlighted chip; the constructor sets it to 0, so the first row
     * starts selected.
     */
    public int selectedPosition;

    public FeedTypeListAdapter() {
        super(R.layout.union_item_rv_feed_check_type);
        selectedPosition = 0;
    }

    @Override
    public void convert(BaseViewHolder helper, FeedTypeListBean.FeedType item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.tvTag, item.getFeedTypeName());
        if (selectedPosition == position) {
            helper.setBackgroundRes(R.id.tvTag, R.drawable.union_bg_item_tag_feed_type_selected);
            helper.setTextColor(R.id.tvTag, mContext.getResources().getColor(R.color.theme_color));
        } else {
            helper.setBackgroundRes(R.id.tvTag, R.drawable.union_bg_item_tag_feed_type_unselect);
            helper.setTextColor(R.id.tvTag, mContext.getResources().getColor(R.color.common_text_dark2));
        }
    }
}
