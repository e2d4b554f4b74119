/*
 * Renders profit grades, each row with an optional coloured tag and a nested vertical list of card
 * rates. convert shows the tag only when profitName has text. It takes the tag's colour and
 * background from the row position modulo 4, through tagTextColor and tagBackgroundRes, which use
 * the same 0–3 mapping so colour and drawable stay paired. Each row's card rates go to a fresh
 * inner CardRateAdapter, which formats the effective period and hides its year tag when merYear is
 * empty.
 */
package com.galbevo.pos.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.R
import com.galbevo.pos.entity.CardRateBean
import com.galbevo.pos.entity.CardRateListBean

class ProfitGradeAdapter : HcBaseQuickAdapter<CardRateListBean, BaseViewHolder>(R.layout.pos_rv_profit_grade_item) {

    override fun convert(helper: BaseViewHolder, item: CardRateListBean) {
        when {
            item.profitName.isNullOrEmpty() -> helper.setGone(R.id.tvTag, false)
            else -> {
                // Positions cycle through four styles: row 0 gets the first colour and the tag1
                // background, and row 5 gives 5 % 4 = 1, the second colour and tag2. A position of
                // -1 gives -1 % 4 = -1, which falls to the else branch of both helpers.
                helper.setGone(R.id.tvTag, true)
                        .setText(R.id.tvTag, item.profitName)
                        .setTextColor(R.id.tvTag, tagTextColor(helper.adapterPosition % 4))
                        .setBackgroundRes(R.id.tvTag, tagBackgroundRes(helper.adapterPosition % 4))
            }
        }

        //显示列表
        val cardRateAdapter = CardRateAdapter()
        // A new layout manager and adapter are built on every bind, so a recycled row never shows
        // the previous item's card rates. setNewData loads beanList before the adapter is attached
        // to the RecyclerView.
        helper.getView<RecyclerView>(R.id.rvCardRateList).apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            cardRateAdapter.setNewData(item.beanList)
            adapter = cardRateAdapter
        }
    }

    /**
     * Values 0, 1 and 2 each get their own colour, and any other value, including 3 or a negative
     * number, gets the fourth. This mapping must stay in step with tagBackgroundRes.
     */
    fun tagTextColor(type: Int): Int = when (type) {
        0 -> ContextCompat.getColor(mContext, R.color.common_color_FFF41E1E)
        1 -> ContextCompat.getColor(mContext, R.color.common_blue)
        2 -> ContextCompat.getColor(mContext, R.color.common_color_FFFF9500)
        else -> ContextCompat.getColor(mContext, R.color.common_color_FFAA71FF)
    }

    fun tagBackgroundRes(type: Int): Int = when (type) {
        0 -> R.drawable.pos_ic_profit_grade_item_tag1
        1 -> R.drawable.pos_ic_profit_grade_item_tag2
        2 -> R.drawable.pos_ic_profit_grade_item_tag3
        else -> R.drawable.pos_ic_profit_grade_item_tag4
    }

    inner class CardRateAdapter(
    ) : BaseQuickAdapter<CardRateBean, BaseViewHolder>(R.layout.pos_rv_card_rate_item) {
        override fun convert(helper: BaseViewHolder, item: CardRateBean) {
            // Both effective dates are converted from the yyyyMM pattern to yyyy-MM and joined by
            // " 至 ", so the label reads start month to end month.
            helper.setText(R.id.tvTime, DateUtil.convertDateFormat(item.effectStartDate, "yyyyMM", "yyyy-MM") + " 至 " + DateUtil.convertDateFormat(item.effectEndDate, "yyyyMM", "yyyy-MM"))
                    .setText(R.id.tvCardName, item.cardName.toString())
                    .setText(R.id.tvCardRate, item.rate.toString())

            when {
                // tvTagInfo is hidden for a null or empty merYear and shown with its text
                // otherwise. Both branches run on every bind, so a recycled row never keeps a
                // stale tag.
                item.merYear.isNullOrEmpty() -> helper.setGone(R.id.tvTagInfo, false)
                else -> {
                    helper.setGone(R.id.tvTagInfo, true)
                    helper.setText(R.id.tvTagInfo, item.merYear.toString())
                }
            }
        }
    }
}
