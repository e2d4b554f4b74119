/*
 * Binds each PartnerInfoBean to a pos_item_partner_list row, setting only tv_partner_name to the
 * bean's buddy name, with no click handling registered.
 */
package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.pos.R;

/**
 * @Description 代理商列表适配器
 */
public class PartnerListAdapter extends BaseQuickAdapter<PartnerInfoBean, BaseViewHolder>
{

    public PartnerListAdapter() {
        super( R.layout.pos_item_partner_list );

    }

    @Override
    public void convert( BaseViewHolder helper, PartnerInfoBean item )
    {
        helper.setText( R.id.tv_partner_name, item.getBuddyName() );
    }
}
