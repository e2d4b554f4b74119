/*
 * Binds one monthly profit record: profit month, entry date, own profit amount, and sign-in reward
 * details whose visibility depends on the month.
 */
package com.galbevo.mpos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.mpos.R
import com.galbevo.pos.entity.TradeProfitBean

class MposTradeProfitAdapter : BaseQuickAdapter<TradeProfitBean, BaseViewHolder>(R.layout.mpos_item_trade_profit) {
    public override fun convert(holder: BaseViewHolder?, bean: TradeProfitBean?) {
        if (holder == null) return
        bean!!
        holder.setText(R.id.tv_profit_time, DateUtil.convertDateFormat(bean.tradeMonth, "yyyyMM", "yyyy年MM月分润"))
        holder.setText(R.id.tv_enter_time, DateUtil.convertDateFormat(bean.tradeDate, "yyyyMMdd", "入账时间: yyyy.MM.dd"))
        holder.setText(R.id.tv_amount, CommonUtil.formatYuanSuffixLong(bean.selfProfitAmount))

        // rewardSignProfit must be non-null for every row, because it is read before the month
        // check decides whether its views are shown.
        holder.setText(R.id.tvSignTimes, "本月记奖签到次数：${bean.rewardSignProfit.rewardSignTimes}次")
        holder.setText(R.id.tvOriginalAmount, CommonUtil.formatMoneyLong(bean.rewardSignProfit.monthProfitAmount))
        holder.setText(R.id.tvRewardLevel, bean.rewardSignProfit.rewardSignLevel.toString())

        // sign-in reward details only apply to months after 202002
        val show = bean.tradeMonth.compareTo("202002") > 0
        // The string comparison matches month order only for six-digit yyyyMM values: "202003"
        // shows the views, while "202002" and earlier hide them.
        holder.setGone(R.id.tvSignTimes, show)
        holder.setGone(R.id.llSignDetail, show)
    }

}
