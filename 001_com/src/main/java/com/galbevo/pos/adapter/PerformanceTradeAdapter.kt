/*
 * Binds one product per row, showing its name and its trade amount formatted by
 * CommonUtil.formatMoneyLong.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.pos.R
import com.galbevo.pos.entity.PerformanceTradeBean

class PerformanceTradeAdapter  : BaseQuickAdapter<PerformanceTradeBean, BaseViewHolder>(R.layout.pos_item_performance_trade){
    override fun convert(holder: BaseViewHolder?, bean: PerformanceTradeBean?) {
        // A null holder skips binding. A null bean gets past the first setText, but the !! on the
        // next line throws.
        if (holder != null) {
            holder.setText(R.id.tv_pos_name, bean?.productName)
            holder.setText(R.id.tv_num, CommonUtil.formatMoneyLong(bean!!.tradeAmt))
        }
    }

}
