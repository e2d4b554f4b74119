/*
 * Binds per-product performance rows showing the product name and its trade amount formatted by
 * formatMoneyLong.
 */
package com.galbevo.helper.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.PerformanceTradeBean

class PerformanceTradeAdapter : BaseQuickAdapter<PerformanceTradeBean, BaseViewHolder>(R.layout.helper_pos_item_performance_trade) {
    override fun convert(holder: BaseViewHolder?, bean: PerformanceTradeBean?) {
        // A null holder skips binding entirely. Inside apply, setText calls go to the holder.
        holder?.apply {
            setText(R.id.tv_pos_name, bean?.productName)
            setText(R.id.tv_num, CommonUtil.formatMoneyLong(bean!!.tradeAmt))
        }

    }

}
