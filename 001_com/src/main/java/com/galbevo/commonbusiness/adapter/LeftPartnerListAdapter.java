/*
 * Lists partner names with one highlighted row. setNewData prepends a synthetic "总业绩" entry and
 * selects it, and convert styles each row by comparing its adapter position with selectedPosition.
 * setSelectedPosition only stores the index, so rows restyle when they are next bound.
 */
package com.galbevo.commonbusiness.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.commonbusiness.R;

import java.util.List;

/**
 * @ClassName: LeftPartnerListAdapter
 * @Description: 合伙人列表适配器，首项为“总业绩”
 */

public final class LeftPartnerListAdapter extends BaseQuickAdapter<PartnerInfoBean, BaseViewHolder> {

    public int selectedPosition;

    public LeftPartnerListAdapter() {
        super(R.layout.business_pos_item_left_partner);
    }

    @Override
    public void convert(BaseViewHolder helper, PartnerInfoBean item) {
        if(helper !=null){
            int pos = helper.getAdapterPosition();
            // Both branches set the background, the text colour and v_line, because recycled
            // holders keep the styling from their last row.
            if (selectedPosition == pos){
                helper.setBackgroundColor(R.id.rlContainer, ContextCompat.getColor(mContext, R.color.common_bg_white));
                helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.nav_blue));
                helper.setGone(R.id.v_line, true);
            } else {
                helper.setBackgroundColor(R.id.rlContainer, ContextCompat.getColor(mContext, R.color.transparent));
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
        bean.setBuddyName("总业绩");
        if (data != null) {
            // The caller's list is changed in place, so passing the same list again adds another
            // header row. A null list is passed on with no header.
            data.add(0, bean);
        }
        super.setNewData(data);

        // Reset after the new data is set, so the header at index 0 starts selected.
        selectedPosition = 0;
    }
}
