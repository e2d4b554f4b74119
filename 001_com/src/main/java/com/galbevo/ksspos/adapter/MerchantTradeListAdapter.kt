/*
 * Binds trade summary rows: total, credit, debit and debit cap amounts, the debit cap count, and a
 * day or month label chosen by timeType. The time row also gets a click listener that opens
 * MerchantTradeDetailActivity, passing the adapter's timeType and the item's tradeDate as extras.
 */
package com.galbevo.ksspos.adapter

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.ksspos.R
import com.galbevo.ksspos.entity.TradeListBean
import com.galbevo.ksspos.ui.merchant.MerchantTradeDetailActivity

class MerchantTradeListAdapter(type: Int) :
    BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.ksspos_item_merchant_trade) {

    // 1 shows the day (yyyy-MM-dd), 2 the month (yyyy-MM), 3 hides the time row
    var timeType: Int = 1

    /**
     * Replaces the default with the constructor argument. Values other than 1, 2 or 3 match no
     * branch in convert, so the time row keeps whatever visibility and text the recycled view last
     * had.
     */
    init {
        timeType = type
    }

    override fun convert(holder: BaseViewHolder?, bean: TradeListBean?) {
        holder?.run {
            bean!!
            when (timeType) {
                1 -> {
                    setGone(R.id.rl_time, true)
                    // Expects tradeDate as yyyyMMdd with at least 8 characters, e.g. "20200315"
                    // becomes "2020-03-15"; a shorter string throws
                    // StringIndexOutOfBoundsException.
                    setText(
                        R.id.tv_time,
                        bean.tradeDate.substring(0, 4) + "-" + bean.tradeDate.substring(
                            4,
                            6
                        ) + "-" + bean.tradeDate.substring(6, 8)
                    )
                }
                2 -> {
                    setGone(R.id.rl_time, true)
                    // tradeMonth needs at least 6 characters, e.g. "202003" becomes "2020-03".
                    setText(
                        R.id.tv_time,
                        bean.tradeMonth.substring(0, 4) + "-" + bean.tradeMonth.substring(4, 6)
                    )
                }
                3 -> {
                    setGone(R.id.rl_time, false)
                }
            }
            setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(bean.tradeAmount))
            setText(R.id.tv_credit_trade_amount, CommonUtil.formatYuanSuffixLong(bean.creditTradeAmount))
            setText(R.id.tv_debit_trade_amount, CommonUtil.formatYuanSuffixLong(bean.debitTradeAmount))
            setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount))
            setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount))
            setText(R.id.tv_debit_capTrade_num, "${bean.debitCapTradeNum}笔")
            // A new listener is set on every bind, so a recycled row opens the item it currently
            // shows.
            getView<RelativeLayout>(R.id.rl_time).setOnClickListener(TradeDetailClickListener(bean, this, this@MerchantTradeListAdapter, bean))
        }
    }

    class TradeDetailClickListener(
        private val bean: TradeListBean,
        holder: BaseViewHolder,
        private val adapter: MerchantTradeListAdapter,
        clickedBean: TradeListBean
    ) : View.OnClickListener {
        /**
         * Reads adapter.timeType when the click happens, not when the row was bound. It sends the
         * raw tradeDate string, not the formatted label.
         */
        override fun onClick(view: View?) {
            val intent = Intent(adapter.mContext, MerchantTradeDetailActivity::class.java)
            intent.putExtra("type", adapter.timeType)
            intent.putExtra("tradeDate", bean.tradeDate)
            adapter.mContext.startActivity(intent)
        }
    }

}
