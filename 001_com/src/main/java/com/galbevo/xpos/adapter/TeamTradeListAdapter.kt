/*
 * Binds team trade summary rows with the same date-mode header as the merchant trade list, plus
 * the total, credit, debit and debitCap amounts and the debitCap count. Unlike that list, these
 * rows have no click handling.
 */
package com.galbevo.xpos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.xpos.R
import com.galbevo.xpos.entity.TradeListBean

class TeamTradeListAdapter(type: Int) : BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.xpos_item_team_trade) {
    /**
     * Set once from the constructor: 1 formats tradeDate, 2 formats tradeMonth and 3 hides
     * ll_time.
     */
    var mDateType = 1

    init {
        mDateType = type
    }

    override fun convert(helper: BaseViewHolder?, item: TradeListBean?) {
        helper?.apply {
            item!!
            if (mDateType == 1) {
                setGone(R.id.ll_time, true)
                setText(R.id.tv_time, item.tradeDate.substring(0, 4) + "-" + item.tradeDate.substring(4, 6) + "-" + item.tradeDate.substring(6, 8))
            } else if (mDateType == 2) {
                setGone(R.id.ll_time, true)
                // tradeMonth needs at least six characters, so that yyyyMM becomes yyyy-MM.
                setText(R.id.tv_time, item.tradeMonth.substring(0, 4) + "-" + item.tradeMonth.substring(4, 6))
            } else if (mDateType == 3) {
                setGone(R.id.ll_time, false)
            }
            setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(item.tradeAmount))
            setText(R.id.tv_credit_trade_amount, CommonUtil.formatYuanSuffixLong(item.creditTradeAmount))
            setText(R.id.tv_debit_trade_amount, CommonUtil.formatYuanSuffixLong(item.debitTtadeAmount))
            setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(item.debitCapTradeAmount))
            setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(item.debitCapTradeAmount))
            // The count is converted with toString before the unit suffix is added, so it appears
            // without any number formatting.
            setText(R.id.tv_debit_capTrade_num, item.debitCapTradeNum.toString() + "笔")
        }
    }
}
