/*
 * Renders merchant trade summary rows whose header shows a day, a month or nothing, depending on
 * timeMode. Below it come tradeAmount, creditTradeAmount, debitTradeAmount and
 * debitCapTradeAmount, formatted by CommonUtil.formatYuanSuffixLong, plus debitCapTradeNum.
 * Tapping the time header opens MerchantTradeDetailActivity with the mode and the row's tradeDate
 * as extras.
 */
package com.galbevo.mpos.adapter

import android.content.Intent
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.mpos.R
import com.galbevo.mpos.entity.TradeListBean
import com.galbevo.mpos.ui.merchant.MerchantTradeDetailActivity

/**
 * 商户页面 交易adapter
 */
class MerchantTradeListAdapter(type: Int) : BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.mpos_item_merchant_trade) {
    // 1: daily rows (yyyy-MM-dd), 2: monthly rows (yyyy-MM), 3: time row hidden
    var timeMode = 1
    /**
     * The constructor argument is copied into the public var, and convert reads timeMode on every
     * bind, so reassigning it changes rows bound afterwards.
     */
    init {
        timeMode = type
    }

    public override fun convert(holder: BaseViewHolder?, bean: TradeListBean?) {
        if (holder == null) return
        bean!!
        // Any mode other than 1, 2 or 3 matches no branch, so rl_time keeps the visibility and
        // text the recycled view already had.
        when (timeMode) {
            1 -> {
                holder.setGone(R.id.rl_time, true)
                // tradeDate must have at least eight characters in yyyyMMdd form, e.g. "20200315"
                // becomes "2020-03-15"; a shorter string throws StringIndexOutOfBoundsException.
                holder.setText(R.id.tv_time, bean.tradeDate.substring(0, 4)
                        + "-" + bean.tradeDate.substring(4, 6)
                        + "-" + bean.tradeDate.substring(6, 8))
            }

            2 -> {
                holder.setGone(R.id.rl_time, true)
                holder.setText(R.id.tv_time, bean.tradeMonth.substring(0, 4) + "-" + bean.tradeMonth.substring(4, 6))
            }
            3 -> {
                holder.setGone(R.id.rl_time, false)
            }
        }

        holder.setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(bean.tradeAmount))
        holder.setText(R.id.tv_credit_trade_amount, CommonUtil.formatYuanSuffixLong(bean.creditTradeAmount))
        holder.setText(R.id.tv_debit_trade_amount, CommonUtil.formatYuanSuffixLong(bean.debitTradeAmount))
        holder.setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount))
        holder.setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount))
        holder.setText(R.id.tv_debit_capTrade_num, "${bean.debitCapTradeNum}笔")

        holder.getView<RelativeLayout>(R.id.rl_time).setOnClickListener {
            val intent = Intent(mContext, MerchantTradeDetailActivity::class.java)
            intent.putExtra("type", timeMode)
            intent.putExtra("tradeDate", bean.tradeDate)
            mContext.startActivity(intent)
        }

    }

}
