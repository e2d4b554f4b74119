/*
 * Shows team trade totals by period, one row per TradeListBean, with no click handling. The
 * constructor's tag fixes the mode. Day and month rows show a dashed date cut from tradeDate or
 * tradeMonth, and all-time rows hide the date row. The total, credit, debit and debit-cap amounts
 * go through CommonUtil.formatYuanSuffixLong, and the debit-cap count gets a unit suffix.
 */
package com.galbevo.spos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.spos.R
import com.galbevo.spos.entity.TradeListBean

class TeamTradeListAdapter(tag: Int) : BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.spos_item_team_trade) {
    // 1 = day, 2 = month, 3 = all
    var dateType: Int = 1

    init {
        dateType = tag
    }

    override fun convert(holder: BaseViewHolder?, bean: TradeListBean?) {
        holder?.apply {
            bean!!
            // A dateType other than 1, 2 or 3 matches no branch, so ll_time keeps the visibility
            // and text left over from the recycled row.
            when (dateType) {
                1 -> {
                    setGone(R.id.ll_time, true)
                    setText(R.id.tv_time, bean.tradeDate.substring(0, 4) + "-" + bean.tradeDate.substring(4, 6) + "-" + bean.tradeDate.substring(6, 8))
                }
                2 -> {
                    setGone(R.id.ll_time, true)
                    // tradeMonth needs at least six characters: "123456" shows as "1234-56".
                    setText(R.id.tv_time, bean.tradeMonth.substring(0, 4) + "-" + bean.tradeMonth.substring(4, 6))
                }
                3 -> {
                    setGone(R.id.ll_time, false)
                }
            }
            setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(bean.tradeAmount))
            setText(R.id.tv_credit_trade_amount, CommonUtil.formatYuanSuffixLong(bean.creditTradeAmount)) //信用卡交易金额
            setText(R.id.tv_debit_trade_amount, CommonUtil.formatYuanSuffixLong(bean.debitTradeAmount)) //借记卡交易金额
            setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount))
            setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount))
            setText(R.id.tv_debit_capTrade_num, bean.debitCapTradeNum.toString() + "笔")
        }
    }
}
