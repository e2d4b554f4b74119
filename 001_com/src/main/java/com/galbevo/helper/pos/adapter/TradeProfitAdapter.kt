/*
 * Shows one profit row per TradeProfitBean: a month heading, a posting date and selfProfitAmount
 * formatted in yuan.
 */
package com.galbevo.helper.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.TradeProfitBean

class TradeProfitAdapter :
    BaseQuickAdapter<TradeProfitBean, BaseViewHolder>(R.layout.helper_pos_item_trade_profit) {
    override fun convert(holder: BaseViewHolder?, bean: TradeProfitBean?) {
        // A null holder skips the whole bind, but a null bean with a non-null holder throws at
        // bean!!.
        holder?.apply {
            setText(
                R.id.tv_profit_time,
                DateUtil.convertDateFormat(bean!!.tradeMonth, "yyyyMM", "yyyy年MM月分润")
            )

            // The target pattern carries the label text around the date fields, so each label
            // comes out of the date conversion itself.
            setText(
                R.id.tv_enter_time,
                DateUtil.convertDateFormat(bean.tradeDate, "yyyyMMdd", "入账时间: yyyy.MM.dd")
            )
            setText(R.id.tv_amount, CommonUtil.formatYuanSuffixLong(bean.selfProfitAmount))
        }
    }
}
