/*
 * Binds each monthly profit record to its row: the profit month and posting date, reformatted
 * through DateUtil, the own profit amount, and sign-in reward details. The sign-in views are shown
 * only for months later than 202002.
 */
package com.galbevo.ksspos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.ksspos.R
import com.galbevo.pos.entity.TradeProfitBean

class MposTradeProfitAdapter : BaseQuickAdapter<TradeProfitBean, BaseViewHolder>(R.layout.ksspos_item_trade_profit) {

    override fun convert(holder: BaseViewHolder?, bean: TradeProfitBean?) {
        holder?.run {
            bean!!
            setText(
                R.id.tv_profit_time,
                DateUtil.convertDateFormat(bean.tradeMonth, "yyyyMM", "yyyy年MM月分润")
            )
            setText(
                R.id.tv_enter_time,
                DateUtil.convertDateFormat(bean.tradeDate, "yyyyMMdd", "入账时间: yyyy.MM.dd")
            )
            setText(
                R.id.tv_amount, CommonUtil.formatYuanSuffixLong(
                    bean
                        .selfProfitAmount
                )
            )
            setText(R.id.tvSignTimes, "本月记奖签到次数：${bean.rewardSignProfit.rewardSignTimes}次")
            setText(R.id.tvOriginalAmount, CommonUtil.formatMoneyLong(bean.rewardSignProfit.monthProfitAmount))
            setText(R.id.tvRewardLevel, bean.rewardSignProfit.rewardSignLevel.toString())
            // This is a lexicographic string comparison. With equal-length yyyyMM values it orders
            // by month, so "202003" shows the sign-in views and "202002" or "202001" hides them.
            setGone(R.id.tvSignTimes, bean.tradeMonth > "202002")
            setGone(R.id.llSignDetail, bean.tradeMonth > "202002")
        }
    }

}
