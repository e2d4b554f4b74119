/*
 * Binds each CardTradeBean to a row with a period, formatted card amount and two order counts,
 * using mode to pick the period field.
 */
package com.galbevo.card.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.card.R
import com.galbevo.card.entity.CardTradeBean
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil

class CardTradeAdapter(var mode: Int) :
        BaseQuickAdapter<CardTradeBean, BaseViewHolder>(R.layout.card_item_card_trade) {

    override fun convert(helper: BaseViewHolder, item: CardTradeBean) {
        // Mode 1 shows cardDate as a day; any other mode shows cardMonth as a month.
        if (mode == 1) {
            helper.setText(R.id.tvTime, DateUtil.convertDateFormat(item.cardDate, "yyyyMMdd", "yyyy-MM-dd"))
        }else{
            helper.setText(R.id.tvTime, DateUtil.convertDateFormat(item.cardMonth, "yyyyMM", "yyyy-MM"))
        }
        helper.setText(R.id.tvCardAmt,CommonUtil.formatYuanSuffixLong(item.cardAmt))
        // Both counts are suffixed with 笔, a count unit.
        helper.setText(R.id.tvCardOrder,"${item.cardOrder}笔")
        helper.setText(R.id.tvCardSuccessOrder,"${item.cardSuccessOrder}笔")

    }
}
