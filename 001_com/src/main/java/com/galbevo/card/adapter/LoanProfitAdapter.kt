/*
 * Binds CardProfitBean rows in the loan layout, with mode handled as in CardProfitAdapter. Mode 1
 * parses cardTime as a day, shows the arrow and reports taps on rlProfit. Mode 2 parses it as a
 * month and hides the arrow. Only one breakdown row is shown, its label taken from
 * cardTotalAmountMsg and its amount from cardTotalAmount.
 */
package com.galbevo.card.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.card.R
import com.galbevo.card.entity.CardProfitBean
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil

class LoanProfitAdapter(private var mode : Int) : BaseQuickAdapter<CardProfitBean, BaseViewHolder>(R.layout.card_item_loan_profit) {

    override fun convert(helper: BaseViewHolder, item: CardProfitBean) {
        when(mode){
            1 -> {
                helper.setText(R.id.tvCardTime,DateUtil.convertDateFormat(item.cardTime, "yyyyMMdd", "yyyy-MM-dd"))
                // The click is delivered through the adapter's item-child click listener, and only
                // in mode 1.
                helper.addOnClickListener(R.id.rlProfit)
                helper.setGone(R.id.ivArrow,true)
            }

            2 -> {
                helper.setText(R.id.tvCardTime,DateUtil.convertDateFormat(item.cardTime, "yyyyMM", "yyyy-MM"))
                helper.setGone(R.id.ivArrow,false)
            }
        }

        helper.setText(R.id.tvTotalAmount,CommonUtil.formatYuanSuffixLong(item.totalAmount))
        helper.setText(R.id.tvProfitAmount,CommonUtil.formatYuanSuffixLong(item.cardTotalAmount))
        helper.setText(R.id.tvProfitName,item.cardTotalAmountMsg.toString())

        // The profit row disappears when cardTotalAmount is zero; the total is always shown.
        helper.setGone(R.id.rlProfit,item.cardTotalAmount != 0L)

    }
}
