/*
 * Lists partner names with one highlighted row, marked only by text colour and v_line. setNewData
 * prepends two synthetic entries and selects the first. setSelectedPosition only stores the index,
 * so a change shows when rows are next bound.
 */
package com.galbevo.commonbusiness.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbusiness.R;

import java.util.List;

/**
 * @ClassName: LeftPartnerListWithSelfAdapter
 * @Description: 带有“我的业绩”条目的合伙人列表适配器
 */

public final class LeftPartnerListWithSelfAdapter extends BaseQuickAdapter<PartnerInfoBean, BaseViewHolder> {

    public int selectedPosition;

    public LeftPartnerListWithSelfAdapter() {
        super(R.layout.business_pos_item_left_partner);
    }

    @Override
    public void convert(BaseViewHolder helper, PartnerInfoBean item) {
        if(helper !=null){
            int pos = helper.getAdapterPosition();
            // Both branches set the colour and the line, because recycled holders keep the styling
            // from their last row.
            if (selectedPosition == pos){
                helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.nav_blue));
                helper.setGone(R.id.v_line, true);
            } else {
                helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
                helper.setGone(R.id.v_line, false);
            }

            helper.setText(R.id.tv_name, item != null ? item.getBuddyName() : null);
        }

    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void setNewData(List<PartnerInfoBean> data) {
        PartnerInfoBean bean = new PartnerInfoBean();
        bean.setBuddyName("我的业绩");
        // Only this self entry carries the buddy number stored under "BUDDY_NO"; the total entry
        // gets none.
        bean.setBuddyNo(SpUtil.getString("BUDDY_NO"));
        if (data != null) {
            data.add(0, bean);
        }

        PartnerInfoBean totalBean = new PartnerInfoBean();
        totalBean.setBuddyName("总业绩");
        if (data != null) {
            // Inserted at 0 after the self entry, so [A, B] becomes [总业绩, 我的业绩, A, B] with the
            // self entry at index 1. A null list gets neither entry, and the caller's list is
            // changed in place.
            data.add(0, totalBean);
        }

        super.setNewData(data);

        // Selects the total entry at index 0 once the new data is in place.
        selectedPosition = 0;
    }
}
