/*
 * Renders one row of merchant trade statistics under a time header whose form comes from the
 * display mode passed to the constructor. Mode 1 shows a daily date, mode 2 a month, and mode 3
 * hides the header for a summary. The row then shows new and old amounts split into credit, debit
 * and debit cap figures, plus debit cap counts. Tapping the header opens
 * MerchantTradeDetailActivity.
 */
package com.galbevo.bpos.adapter

import android.content.Intent
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.bpos.R
import com.galbevo.bpos.entity.TradeListBean
import com.galbevo.bpos.ui.merchant.MerchantTradeDetailActivity
import com.galbevo.commonbase.util.CommonUtil

class MerchantTradeListAdapter(type: Int) : BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.bpos_item_merchant_trade) {

    /**
     * Set once in init from the constructor argument. A value other than 1, 2 or 3 sets no rl_time
     * visibility, so a recycled view keeps whatever state it had.
     */
    var displayMode = 1

    init {
        displayMode = type
    }

    override fun convert(helper: BaseViewHolder?, item: TradeListBean?) {
        helper?.apply {
            item!!
            if (displayMode == 1) {//交易日报
                setGone(R.id.rl_time, true)
                // Slices tradeDate at 0-4, 4-6 and 6-8 and joins the parts with dashes, so
                // yyyyMMdd becomes yyyy-MM-dd. A value shorter than eight characters makes
                // substring throw.
                setText(R.id.tv_time, item!!.tradeDate.substring(0, 4) + "-" + item.tradeDate.substring(4, 6) + "-" + item.tradeDate.substring(6, 8))
            } else if (displayMode == 2) {//交易月报
                setGone(R.id.rl_time, true)
                // tradeMonth needs at least six characters; yyyyMM becomes yyyy-MM.
                setText(R.id.tv_time, item!!.tradeMonth.substring(0, 4) + "-" + item.tradeMonth.substring(4, 6))
            } else if (displayMode == 3) {//汇总
                setGone(R.id.rl_time, false)
            }
            // The !! throws if newTradeAmount is null. Each amount is formatted by
            // CommonUtil.formatYuanSuffixLong.
            setText(R.id.tv_new_trade_amount, CommonUtil.formatYuanSuffixLong(item?.newTradeAmount!!))
            setText(R.id.tv_new_credit_trade_amount, CommonUtil.formatYuanSuffixLong(item.newCreditTradeAmount))
            setText(R.id.tv_new_debit_trade_amount, CommonUtil.formatYuanSuffixLong(item.newDebitTtadeAmount))
            setText(R.id.tv_new_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(item.newDebitCapTradeAmount))
            setText(R.id.tv_new_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(item.newDebitCapTradeAmount))
            // Counts get the 笔 unit suffix appended.
            setText(R.id.tv_new_debit_capTrade_num, "${item.newDebitCapTradeNum}笔")
            setText(R.id.tv_old_trade_amount, CommonUtil.formatYuanSuffixLong(item?.oldTradeAmount!!))
            setText(R.id.tv_old_credit_trade_amount, CommonUtil.formatYuanSuffixLong(item.oldCreditTradeAmount))
            setText(R.id.tv_old_debit_trade_amount, CommonUtil.formatYuanSuffixLong(item.oldDebitTtadeAmount))
            setText(R.id.tv_old_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(item.oldDebitCapTradeAmount))
            setText(R.id.tv_old_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(item.oldDebitCapTradeAmount))
            setText(R.id.tv_old_debit_capTrade_num, "${item.oldDebitCapTradeNum}笔")
            // The listener is reassigned on every bind, so a recycled header always opens the
            // current item. tradeDate is sent under the "tradeDate" key even in monthly mode, and
            // the mode is sent under "type".
            getView<RelativeLayout>(R.id.rl_time).setOnClickListener {
                val intent = Intent(mContext, MerchantTradeDetailActivity::class.java)
                intent.putExtra("type", displayMode)
                intent.putExtra("tradeDate", item.tradeDate)
                mContext.startActivity(intent)
            }
        }


    }
}
