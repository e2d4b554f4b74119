/*
 * Binds a partner row: the login name goes through CommonUtil.maskPhone, and the creation date is
 * cut down to ten characters. The phone area is registered for child clicks.
 */
package com.galbevo.helper.pos.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.helper.pos.R;

public class PotentialListAdapter extends HcBaseQuickAdapter<PartnerInfoBean, BaseViewHolder>
{

    public PotentialListAdapter()
    {
        super(R.layout.helper_pos_item_customer_phone);
    }

    @Override
    public void convert(BaseViewHolder helper, PartnerInfoBean item)
    {
        helper.setText(R.id.tv_phone, CommonUtil.maskPhone(item.getLoginName()));
        // Needs createDate to have at least ten characters, otherwise substring throws.
        helper.setText(R.id.tvRegTime, "注册时间 " + item.getCreateDate().substring(0, 10));
        // Routes taps on flPhone to the adapter's child-click listener instead of the row click.
        helper.addOnClickListener(R.id.flPhone);
    }
}
