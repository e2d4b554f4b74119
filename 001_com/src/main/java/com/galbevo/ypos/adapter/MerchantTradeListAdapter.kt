/*
 * Binds trade summary rows whose time label depends on a display type fixed at construction, then
 * shows the total, credit, debit and capped-debit amounts. Tapping the time row opens
 * MerchantTradeDetailActivity and passes it the display type and the row's tradeDate.
 */
package com.galbevo.ypos.adapter

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.ypos.R
import com.galbevo.ypos.entity.TradeListBean
import com.galbevo.ypos.ui.merchant.MerchantTradeDetailActivity

class MerchantTradeListAdapter(type: Int) : BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.ypos_item_merchant_trade) {

    /**
     * Read both in convert and by the click listener when it builds the intent.
     */
    var mDisplayType = 1

    init {
        mDisplayType = type
    }

    public override fun convert(holder: BaseViewHolder?, bean: TradeListBean?) {
        if (holder != null) {
            bean!!
            // Type 1 shows a day, type 2 a month and type 3 hides rl_time. Any other value leaves
            // rl_time as the recycled row last set it.
            when (mDisplayType) {
                1 -> {
                    holder.setGone(R.id.rl_time, true)
                    // tradeDate needs at least eight characters in YYYYMMDD order, and eight
                    // digits become YYYY-MM-DD; a shorter value makes substring throw.
                    holder.setText(R.id.tv_time, "${bean.tradeDate.substring(0, 4)}-${bean.tradeDate.substring(4, 6)}-${bean.tradeDate.substring(6, 8)}")
                }
                2 -> {
                    holder.setGone(R.id.rl_time, true)
                    // tradeMonth needs at least six characters; the first four and the next two
                    // are joined with a dash.
                    holder.setText(R.id.tv_time, "${bean.tradeMonth.substring(0, 4)}-${bean.tradeMonth.substring(4, 6)}")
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
            // A new listener is attached on every bind, so a recycled row always opens the details
            // for the bean it currently shows.
            holder.getView<RelativeLayout>(R.id.rl_time).setOnClickListener(TradeDetailClickListener(bean,holder,this,bean))
        }
    }

    class TradeDetailClickListener(private val bean: TradeListBean, holder: BaseViewHolder, private val adapter: MerchantTradeListAdapter, item: TradeListBean): View.OnClickListener{
        override fun onClick(view: View?) {
            val intent = Intent(adapter.mContext, MerchantTradeDetailActivity::class.java)
            intent.putExtra("type", adapter.mDisplayType)
            intent.putExtra("tradeDate", bean.tradeDate)
            adapter.mContext.startActivity(intent)
        }
    }
}
