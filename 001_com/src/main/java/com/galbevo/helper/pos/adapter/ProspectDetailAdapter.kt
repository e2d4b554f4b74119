/*
 * Binds one per-product profit row with its total, self and team amounts. It removes the footer
 * view on the last row and shows the sign-in reward block only for productType 10.
 */
package com.galbevo.helper.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.TradeProfit

class ProspectDetailAdapter : BaseQuickAdapter<TradeProfit,BaseViewHolder>(R.layout.helper_pos_item_prospect_deatail){
    override fun convert(holder: BaseViewHolder, bean: TradeProfit) {
        holder.setText(R.id.tvProductName,bean.productName)

        // The footer stays visible on every row but the last: with three items, positions 0 and 1
        // show it and position 2 removes it.
        if (holder.adapterPosition == itemCount-1){
            holder.setGone(R.id.footer,true)
        }else{
            holder.setGone(R.id.footer,false)
        }
        holder.setText(R.id.tvProfitAmount,CommonUtil.formatYuanSuffixLong(bean.profitAmount))
        holder.setText(R.id.tvSelfProfitAmount,CommonUtil.formatYuanSuffixLong(bean.selfProfitAmount))
        holder.setText(R.id.tvTeamProfitAmount,CommonUtil.formatYuanSuffixLong(bean.teamProfitAmount))
        // rewardSignProfit is read only in this branch, so other product types never touch it; the
        // text gives the month's profit as the original amount times rewardSignLevel.
        if (bean.productType == 10){
            holder.setGone(R.id.rlSignReward,true)
            holder.setText(R.id.tvRewardSignTimes,"月记奖签到${bean.rewardSignProfit.rewardSignTimes}次")
            holder.setText(R.id.tvRewardSignLevel,"月实际分润=原有分润${CommonUtil.formatYuanSuffixLong(bean.rewardSignProfit.monthProfitAmount)}×\n签到奖励${bean.rewardSignProfit.rewardSignLevel}倍")
        }else{
            holder.setGone(R.id.rlSignReward,false)
        }
    }
}
