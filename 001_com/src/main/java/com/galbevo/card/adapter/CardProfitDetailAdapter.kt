/*
 * Binds each CardProfitDetailBean to a card_item_profit_detail row showing time, buddy name,
 * mobile and formatted reward amount.
 */
package com.galbevo.card.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.card.R
import com.galbevo.card.entity.CardProfitDetailBean
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil

class CardProfitDetailAdapter :
        BaseQuickAdapter<CardProfitDetailBean, BaseViewHolder>(R.layout.card_item_profit_detail) {
    override fun convert(helper: BaseViewHolder, item: CardProfitDetailBean) {
        // Only hour and minute survive the conversion, so rows from different days look alike
        // here.
        helper.setText(R.id.tvTime,DateUtil.convertDateFormat(item.nucCardTime, "yyyyMMddHHmmss", "HH:mm"))
        helper.setText(R.id.tvName,item.buddyName.toString())
        helper.setText(R.id.tvPhone,item.mobile.toString())
        helper.setText(R.id.tvAmount,CommonUtil.formatYuanSuffixLong(item.rewardAmount))
    }
}
