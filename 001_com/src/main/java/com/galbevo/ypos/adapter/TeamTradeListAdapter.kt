/*
 * Binds team trade summary rows: an optional time label picked by the constructor's display type,
 * then the total, credit, debit and capped-debit amounts, each formatted by
 * CommonUtil.formatYuanSuffixLong. Unlike the merchant trade list, this adapter attaches no click
 * handling.
 */
package com.galbevo.ypos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.ypos.R
import com.galbevo.ypos.entity.TradeListBean

class TeamTradeListAdapter(type: Int) : BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.ypos_item_team_trade) {

    var mDisplayType = 1

    init {
        mDisplayType = type
    }

    /**
     * The bean must be non-null or the !! on it throws; a null holder skips the whole bind.
     */
    public override fun convert(holder: BaseViewHolder?, bean: TradeListBean?) {
        if (holder != null) {
            bean!!
            // Types 1 and 2 show ll_time with tradeDate as YYYY-MM-DD or tradeMonth as YYYY-MM;
            // type 3 hides it. Other values leave its visibility unchanged.
            when (mDisplayType) {
                1 -> {
                    holder.setGone(R.id.ll_time, true)
                    holder.setText(R.id.tv_time, "${bean.tradeDate.substring(0, 4)}-${bean.tradeDate.substring(4, 6)}-${bean.tradeDate.substring(6, 8)}")
                }
                2 -> {
                    holder.setGone(R.id.ll_time, true)
                    holder.setText(R.id.tv_time, "${bean.tradeMonth.substring(0, 4)}-${bean.tradeMonth.substring(4, 6)}")
                }
                3 -> {
                    holder.setGone(R.id.ll_time, false)
                }
            }
            holder.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(bean.tradeAmount))
            holder.setText(R.id.tv_credit_trade_amount, CommonUtil.formatYuanSuffixLong(bean.creditTradeAmount))
            holder.setText(R.id.tv_debit_trade_amount, CommonUtil.formatYuanSuffixLong(bean.debitTradeAmount))
            holder.setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount))
            holder.setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount))
            // The capped-debit count is the raw number followed by a unit character.
            holder.setText(R.id.tv_debit_capTrade_num, "${bean.debitCapTradeNum}笔")
        }
    }

}
