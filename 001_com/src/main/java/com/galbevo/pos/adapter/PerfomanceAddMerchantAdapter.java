/*
 * Fills each new-merchant performance row with the product name and the month's registered and
 * activated merchant counts; for example, 5 and 3 give "新增商户5户" and "已激活3户".
 */
package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.PerformanceAddMerchantBean;

public final class PerfomanceAddMerchantAdapter extends BaseQuickAdapter<PerformanceAddMerchantBean, BaseViewHolder>
{
    public PerfomanceAddMerchantAdapter()
    {
        super( R.layout.pos_item_performance_add_merchant );
    }

    @Override
    public void convert( BaseViewHolder helper, PerformanceAddMerchantBean item )
    {
        if ( helper != null )
        {
            helper.setText( R.id.tv_pos_name, item != null ? item.getProductName() : null );

            // A null item sets a null name and yields the literal text "新增商户null户", because the
            // null branch is concatenated as a string.
            helper.setText( R.id.tv_mer_num, "新增商户" +
                    ( item != null ? item.getMonthMerRegNum() : null ) + '户' );

            helper.setText( R.id.tv_act_mer_num, "已激活" +
                    ( item != null ? item.getMonthMerActNum() : null ) + '户' );

        }
    }
}
