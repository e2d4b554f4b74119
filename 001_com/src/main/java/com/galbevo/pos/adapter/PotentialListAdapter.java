/*
 * Shows each potential customer's login name through CommonUtil.maskPhone, with the first ten
 * characters of createDate as the registration time, and registers flPhone for click handling.
 */
package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.commonbase.util.CommonUtil;
import com.galbevo.pos.R;

public class PotentialListAdapter extends HcBaseQuickAdapter<PartnerInfoBean, BaseViewHolder>
{

    public PotentialListAdapter() {
        super( R.layout.pos_item_customer_phone );
    }

    @Override
    public void convert( BaseViewHolder helper, PartnerInfoBean item )
    {
        helper.setText( R.id.tv_phone, CommonUtil.maskPhone( item.getLoginName() ) );
        // createDate must have at least ten characters, or substring throws
        // StringIndexOutOfBoundsException.
        helper.setText( R.id.tvRegTime, "注册时间 " + item.getCreateDate().substring( 0, 10 ) );
        helper.addOnClickListener( R.id.flPhone );
    }
}
