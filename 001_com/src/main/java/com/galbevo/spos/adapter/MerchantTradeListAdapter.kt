/*
 * Shows trade totals for a merchant by period, one row per TradeListBean, with the period mode
 * fixed by the constructor's type. Day and month rows show a dashed date cut from tradeDate or
 * tradeMonth, and tapping that date row opens MerchantTradeDetailActivity. All-time rows hide the
 * date row. Each amount goes through CommonUtil.formatYuanSuffixLong.
 */
package com.galbevo.spos.adapter

import android.content.Intent
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.spos.R
import com.galbevo.spos.entity.TradeListBean
import com.galbevo.spos.ui.merchant.MerchantTradeDetailActivity

class MerchantTradeListAdapter(type: Int) : BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.spos_item_merchant_trade) {
    // 1 = day, 2 = month, 3 = all
    var dateType: Int = 1

    init {
        dateType = type
    }

    override fun convert(holder: BaseViewHolder?, bean: TradeListBean?) {
        holder?.apply {
            // Asserts a non-null bean, so a null item throws NullPointerException before any view
            // is set.
            bean!!
            when (dateType) {
                1 -> {
                    setGone(R.id.rl_time, true)
                    // tradeDate must hold at least eight characters: "12345678" becomes
                    // "1234-56-78", and a shorter value throws StringIndexOutOfBoundsException.
                    setText(R.id.tv_time, bean.tradeDate.substring(0, 4) + "-" + bean.tradeDate.substring(4, 6) + "-" + bean.tradeDate.substring(6, 8))
                }
                2 -> {
                    setGone(R.id.rl_time, true)
                    // tradeMonth needs at least six characters: "123456" becomes "1234-56".
                    setText(R.id.tv_time, bean.tradeMonth.substring(0, 4) + "-" + bean.tradeMonth.substring(4, 6))
                }
                3 -> {
                    setGone(R.id.rl_time, false)
                }
            }
            setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(bean.tradeAmount))
            setText(R.id.tv_credit_trade_amount, CommonUtil.formatYuanSuffixLong(bean.creditTradeAmount)) //信用卡交易金额
            setText(R.id.tv_debit_trade_amount, CommonUtil.formatYuanSuffixLong(bean.debitTradeAmount)) //借记卡交易金额
            setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount))
            setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount))
            setText(R.id.tv_debit_capTrade_num, bean.debitCapTradeNum.toString() + "笔")


            // The listener is set again on every bind and replaces the one from the row this view
            // showed before, so a tap always sends this row's dateType and tradeDate.
            getView<RelativeLayout>(R.id.rl_time).setOnClickListener {
                val intent = Intent(mContext, MerchantTradeDetailActivity::class.java)
                intent.putExtra("type", dateType)
                intent.putExtra("tradeDate", bean.tradeDate)
                mContext.startActivity(intent)
            }
        }
    }
}
