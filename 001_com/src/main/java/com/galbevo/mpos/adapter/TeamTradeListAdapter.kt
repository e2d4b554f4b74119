/*
 * Binds team trade summary rows with the same three time modes as the merchant trade list. Each
 * row shows tradeAmount, creditTradeAmount, debitTradeAmount and debitCapTradeAmount, plus
 * debitCapTradeNum. Unlike that list, these rows have no click action.
 */
package com.galbevo.mpos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.mpos.R
import com.galbevo.mpos.entity.TradeListBean

/**
 * 团队交易
 */
class TeamTradeListAdapter(type: Int) : BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.mpos_item_team_trade) {
    // 1: daily rows (yyyy-MM-dd), 2: monthly rows (yyyy-MM), 3: time row hidden
    var timeMode = 1

    /**
     * timeMode starts from the constructor argument but stays a public var that is read on every
     * bind.
     */
    init {
        timeMode = type
    }

    public override fun convert(holder: BaseViewHolder?, bean: TradeListBean?) {
        if (holder == null) return
        bean!!
        // A mode outside 1 to 3 skips every branch, leaving ll_time as the recycled view last had
        // it.
        when (timeMode) {
            1 -> {
                holder.setGone(R.id.ll_time, true)
                // tradeDate must be yyyyMMdd with at least eight characters, e.g. "20200315" gives
                // "2020-03-15".
                holder.setText(R.id.tv_time, bean.tradeDate.substring(0, 4)
                        + "-" + bean.tradeDate.substring(4, 6)
                        + "-" + bean.tradeDate.substring(6, 8))
            }

            2 -> {
                holder.setGone(R.id.ll_time, true)
                holder.setText(R.id.tv_time, bean.tradeMonth.substring(0, 4) + "-" + bean.tradeMonth.substring(4, 6))
            }
            3 -> {
                holder.setGone(R.id.ll_time, false)
            }
        }

        holder.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(bean.tradeAmount))
        holder.setText(R.id.tv_credit_trade_amount, CommonUtil.formatYuanSuffixLong(bean.creditTradeAmount))
        holder.setText(R.id.tv_debit_trade_amount, CommonUtil.formatYuanSuffixLong(bean.debitTradeAmount))
        holder.setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount))
        holder.setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount))
        // The count is shown with the 笔 suffix, e.g. 5 becomes "5笔".
        holder.setText(R.id.tv_debit_capTrade_num, "${bean.debitCapTradeNum}笔")

    }
}
