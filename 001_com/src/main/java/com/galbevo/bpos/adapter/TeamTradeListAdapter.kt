/*
 * Binds one row of team trade statistics. The mode from the constructor picks a daily header (1),
 * a monthly header (2) or no header (3). The row shows new and old amounts split by credit, debit
 * and debit cap, each formatted by CommonUtil.formatYuanSuffixLong, plus debit cap trade counts.
 * Rows here get no click handling.
 */
package com.galbevo.bpos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.bpos.R
import com.galbevo.bpos.entity.TradeListBean
import com.galbevo.commonbase.util.CommonUtil

class TeamTradeListAdapter(type: Int) : BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.bpos_item_team_trade) {

    /**
     * Values other than 1, 2 or 3 set no ll_time visibility, so a recycled view keeps its previous
     * header state.
     */
    var displayMode = 1

    init {
        displayMode = type
    }

    override fun convert(helper: BaseViewHolder?, item: TradeListBean?) {
        helper?.apply {
            item!!
            if (displayMode == 1) {//交易日报
                setGone(R.id.ll_time, true)
                // Joins characters 0-4, 4-6 and 6-8 with dashes, so yyyyMMdd becomes yyyy-MM-dd. A
                // tradeDate under eight characters throws.
                setText(R.id.tv_time, item!!.tradeDate.substring(0, 4) + "-" + item.tradeDate.substring(4, 6) + "-" + item.tradeDate.substring(6, 8))
            } else if (displayMode == 2) {//交易月报
                setGone(R.id.ll_time, true)
                // A tradeMonth under six characters throws; yyyyMM becomes yyyy-MM.
                setText(R.id.tv_time, item!!.tradeMonth.substring(0, 4) + "-" + item.tradeMonth.substring(4, 6))
            } else if (displayMode == 3) {//汇总
                setGone(R.id.ll_time, false)
            }
            // The !! here throws if newTradeAmount is null.
            setText(R.id.tv_new_trade_amount, CommonUtil.formatYuanSuffixLong(item?.newTradeAmount!!))
            setText(R.id.tv_new_credit_trade_amount, CommonUtil.formatYuanSuffixLong(item.newCreditTradeAmount))
            setText(R.id.tv_new_debit_trade_amount, CommonUtil.formatYuanSuffixLong(item.newDebitTtadeAmount))
            setText(R.id.tv_new_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(item.newDebitCapTradeAmount))
            setText(R.id.tv_new_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(item.newDebitCapTradeAmount))
            setText(R.id.tv_new_debit_capTrade_num, "${item.newDebitCapTradeNum}笔")
            // The !! here throws if oldTradeAmount is null.
            setText(R.id.tv_old_trade_amount, CommonUtil.formatYuanSuffixLong(item?.oldTradeAmount!!))
            setText(R.id.tv_old_credit_trade_amount, CommonUtil.formatYuanSuffixLong(item.oldCreditTradeAmount))
            setText(R.id.tv_old_debit_trade_amount, CommonUtil.formatYuanSuffixLong(item.oldDebitTtadeAmount))
            setText(R.id.tv_old_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(item.oldDebitCapTradeAmount))
            setText(R.id.tv_old_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(item.oldDebitCapTradeAmount))
            // The count is printed with the 笔 unit suffix.
            setText(R.id.tv_old_debit_capTrade_num, "${item.oldDebitCapTradeNum}笔")
        }


    }
}
