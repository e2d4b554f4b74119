/*
 * Binds team trade summary rows with the same time handling as MerchantTradeListAdapter but with
 * no click listener. Each row shows a yyyy-MM-dd or yyyy-MM label chosen by timeType, the total,
 * credit, debit and debit cap amounts, and the debit cap count suffixed with 笔.
 */
package com.galbevo.ksspos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.ksspos.R
import com.galbevo.ksspos.entity.TradeListBean

class TeamTradeListAdapter(type: Int) :
    BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.ksspos_item_team_trade) {

    // 1 shows the day (yyyy-MM-dd), 2 the month (yyyy-MM), 3 hides the time row
    var timeType: Int = 1

    /**
     * timeType can still be changed after construction. A new value applies only to rows bound
     * afterwards, so existing rows keep their old format until they are rebound.
     */
    init {
        timeType = type
    }

    override fun convert(holder: BaseViewHolder?, bean: TradeListBean?) {
        holder?.run {
            bean!!
            when (timeType) {
                1 -> {
                    setGone(R.id.ll_time, true)
                    // For example, tradeDate "20200315" is shown as "2020-03-15"; fewer than 8
                    // characters throws StringIndexOutOfBoundsException.
                    setText(
                        R.id.tv_time,
                        bean.tradeDate.substring(0, 4) + "-" + bean.tradeDate.substring(
                            4,
                            6
                        ) + "-" + bean.tradeDate.substring(6, 8)
                    )
                }
                2 -> {
                    setGone(R.id.ll_time, true)
                    // tradeMonth needs at least 6 characters, e.g. "202003" becomes "2020-03"; in
                    // this mode tradeDate is never read.
                    setText(
                        R.id.tv_time,
                        bean.tradeMonth.substring(0, 4) + "-" + bean.tradeMonth.substring(4, 6)
                    )
                }
                3 -> {
                    setGone(R.id.ll_time, false)
                }
            }
            setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(bean.tradeAmount))
            setText(R.id.tv_credit_trade_amount, CommonUtil.formatYuanSuffixLong(bean.creditTradeAmount))
            setText(R.id.tv_debit_trade_amount, CommonUtil.formatYuanSuffixLong(bean.debitTradeAmount))
            setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount))
            setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount))
            setText(R.id.tv_debit_capTrade_num, "${bean.debitCapTradeNum}笔")
        }
    }

}
