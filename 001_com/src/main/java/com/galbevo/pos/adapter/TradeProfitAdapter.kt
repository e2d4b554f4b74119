/*
 * Binds each TradeProfitBean to a pos_item_trade_profit row. DateUtil turns tradeMonth (yyyyMM)
 * and tradeDate (yyyyMMdd) into labelled text, and CommonUtil formats selfProfitAmount with a yuan
 * suffix.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.R
import com.galbevo.pos.entity.TradeProfitBean

class TradeProfitAdapter : BaseQuickAdapter<TradeProfitBean, BaseViewHolder>(R.layout.pos_item_trade_profit) {

    override fun convert(holder: BaseViewHolder?, bean: TradeProfitBean?) {
        holder?.apply {
            // A null holder skips the whole binding. A null bean throws here at bean!!, which also
            // lets the later lines use bean without checks.
            setText(R.id.tv_profit_time, DateUtil.convertDateFormat(bean!!.tradeMonth, "yyyyMM", "yyyy年MM月分润"))
            setText(R.id.tv_enter_time, DateUtil.convertDateFormat(bean.tradeDate, "yyyyMMdd", "入账时间: yyyy.MM.dd"))
            setText(R.id.tv_amount, CommonUtil.formatYuanSuffixLong(bean.selfProfitAmount))
        }
    }
}
