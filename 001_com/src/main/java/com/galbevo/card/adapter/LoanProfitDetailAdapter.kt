/*
 * Binds each CardProfitDetailBean to a loan detail row, taking the time from nucLoanTime instead
 * of nucCardTime.
 */
package com.galbevo.card.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.card.R
import com.galbevo.card.entity.CardProfitDetailBean
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil

class LoanProfitDetailAdapter :
        BaseQuickAdapter<CardProfitDetailBean, BaseViewHolder>(R.layout.card_item_loan_profit_detail) {
    override fun convert(helper: BaseViewHolder, item: CardProfitDetailBean) {
        // Only hour and minute are kept, so the date part of nucLoanTime is not shown.
        helper.setText(R.id.tvTime,DateUtil.convertDateFormat(item.nucLoanTime, "yyyyMMddHHmmss", "HH:mm"))
        helper.setText(R.id.tvName,item.buddyName.toString())
        helper.setText(R.id.tvPhone,item.mobile.toString())
        helper.setText(R.id.tvAmount,CommonUtil.formatYuanSuffixLong(item.rewardAmount))
    }
}
