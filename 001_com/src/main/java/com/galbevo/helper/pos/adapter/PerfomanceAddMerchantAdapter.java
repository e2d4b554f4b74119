/*
 * Fills a merchant row with the product name and two monthly counts, new merchants registered and
 * merchants activated. Each count is wrapped in Chinese prefix and "户" text. A null holder skips
 * binding entirely.
 */
package com.galbevo.helper.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.helper.pos.R;
import com.galbevo.helper.pos.entity.PerformanceAddMerchantBean;

public final class PerfomanceAddMerchantAdapter extends BaseQuickAdapter<PerformanceAddMerchantBean, BaseViewHolder>
{

    public PerfomanceAddMerchantAdapter()
    {
        super(R.layout.helper_pos_item_performance_add_merchant);
    }

    @Override
    public void convert(BaseViewHolder helper, PerformanceAddMerchantBean item)
    {
        if (helper != null)
        {
            helper.setText(R.id.tv_pos_name, item != null ? item.getProductName() : null);
            // A null item makes the counts read "null" inside the text, because string
            // concatenation prints null that way.
            helper.setText(R.id.tv_mer_num, "新增商户" + (item != null ? Integer.valueOf(item.getMonthMerRegNum()) : null) + "户");
            helper.setText(R.id.tv_act_mer_num, "已激活" + (item != null ? Integer.valueOf(item.getMonthMerActNum()) : null) + "户");
        }
    }
}
