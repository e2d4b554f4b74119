/*
 * Binds team trade summaries to rows: a header with the day (displayType 1), the month (2) or
 * nothing (3), then the total, small, big credit, big debit and debitCap amounts and the debitCap
 * count. Unlike MerchantTradeListAdapter, the header has no click action.
 */
package com.galbevo.cpos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.cpos.R
import com.galbevo.cpos.entity.TradeListBean

class TeamTradeListAdapter (var displayType: Int): BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.cpos_item_team_trade){

    override fun convert(helper: BaseViewHolder?, item: TradeListBean?) {
        if (helper == null) return
        item!!
        when(displayType){
            1 -> {
                helper.setGone(R.id.ll_time,true)
                // Splits tradeDate 4-2-2 with hyphens, so 12345678 becomes 1234-56-78; fewer than
                // 8 characters throws.
                helper.setText(R.id.tv_time,item.tradeDate.substring(0, 4) + "-" + item.tradeDate.substring(4, 6) + "-" + item.tradeDate.substring(6, 8))
            }
            2 -> {
                helper.setGone(R.id.ll_time,true)
                helper.setText(R.id.tv_time,item.tradeMonth.substring(0, 4) + "-" + item.tradeMonth.substring(4, 6) )

            }
            3 -> {
                helper.setGone(R.id.ll_time,false)
            }
        }

        helper.setText(R.id.tv_trade_amount,CommonUtil.formatYuanSuffixLong(item.tradeAmount))
        // The small credit and small debit amounts are added before formatting.
        helper.setText(R.id.tvSmallAmount,CommonUtil.formatYuanSuffixLong(item.smallCreditTradeAmount+item.smallDebitTradeAmount))
        helper.setText(R.id.tvBigCreditTradeAmount,CommonUtil.formatYuanSuffixLong(item.bigCreditTradeAmount))
        helper.setText(R.id.tvBigDebigTradeAmount,CommonUtil.formatYuanSuffixLong(item.bigDebitTradeAmount))
        helper.setText(R.id.tvDebitCapTradAmount,CommonUtil.formatYuanSuffixLong(item.debitCapTradeAmount))
        // The count is shown with a unit character appended.
        helper.setText(R.id.tv_debit_capTrade_num,item.debitCapTradeNum.toString() + "笔" )

    }

    init {
        this.displayType = displayType
    }
}
