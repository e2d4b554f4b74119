/*
 * Binds each CardProfitBean to a card_item_card_profit row, with the constructor's mode choosing
 * how cardTime is read. Mode 1 treats it as a day, shows the arrow and reports taps on the
 * total-profit block to the adapter's child-click listener. Mode 2 treats it as a month and hides
 * the arrow. All four amounts go through CommonUtil.formatYuanSuffixLong, and each breakdown row
 * is then shown or hidden by whether its amount is zero.
 */
package com.galbevo.card.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.card.R
import com.galbevo.card.entity.CardProfitBean
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil

class CardProfitAdapter(private var mode : Int) : BaseQuickAdapter<CardProfitBean, BaseViewHolder>(R.layout.card_item_card_profit) {

    override fun convert(helper: BaseViewHolder, item: CardProfitBean) {
        // A mode other than 1 or 2 sets neither the time nor the arrow and registers no click, so
        // a recycled row keeps whatever its previous binding left there.
        when(mode){
            1 -> {
                helper.setText(R.id.tvCardTime,DateUtil.convertDateFormat(item.cardTime, "yyyyMMdd", "yyyy-MM-dd"))
                helper.addOnClickListener(R.id.rlTotalProfit)
                helper.setGone(R.id.ivArrow,true)
            }

            2 -> {
                helper.setText(R.id.tvCardTime,DateUtil.convertDateFormat(item.cardTime, "yyyyMM", "yyyy-MM"))
                helper.setGone(R.id.ivArrow,false)
            }
        }

        helper.setText(R.id.tvTotalAmount,CommonUtil.formatYuanSuffixLong(item.totalAmount))
        helper.setText(R.id.tvCardTotalAmount,CommonUtil.formatYuanSuffixLong(item.cardTotalAmount))
        helper.setText(R.id.tvTeamTotalAmount,CommonUtil.formatYuanSuffixLong(item.teamTotalAmount))
        helper.setText(R.id.tvTeamBonusAmount,CommonUtil.formatYuanSuffixLong(item.teamBonusAmount))

        // setGone(id, true) makes the view visible and false makes it GONE, so a zero amount
        // removes its row without leaving space; totalAmount is always shown.
        helper.setGone(R.id.rlTotalProfit,item.cardTotalAmount != 0L)
        helper.setGone(R.id.rlTeamTotal,item.teamTotalAmount != 0L)
        helper.setGone(R.id.rlTeamBonus,item.teamBonusAmount != 0L)
    }
}
