/*
 * Binds merchant trade summary rows, where the date header depends on a mode fixed at
 * construction. Each row also shows the total, credit, debit and debitCap amounts plus the
 * debitCap count. Every bind attaches a new click listener to the date row, which opens
 * MerchantTradeDetailActivity with the mode and that row's tradeDate.
 */
package com.galbevo.xpos.adapter

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.xpos.R
import com.galbevo.xpos.entity.TradeListBean
import com.galbevo.xpos.ui.merchant.MerchantTradeDetailActivity

class MerchantTradeListAdapter(type: Int) : BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.xpos_item_merchant_trade) {
    /**
     * Mode 1 shows tradeDate and mode 2 shows tradeMonth. Mode 3 hides the date row, and any other
     * value leaves its visibility as the recycled view had it.
     */
    var mDateType = 1

    init {
        mDateType = type
    }

    override fun convert(helper: BaseViewHolder?, item: TradeListBean?) {
        helper?.apply {
            item!!
            if (mDateType == 1) {
                setGone(R.id.rl_time, true)
                // tradeDate needs at least eight characters, so that yyyyMMdd becomes yyyy-MM-dd.
                // A shorter string throws StringIndexOutOfBoundsException.
                setText(R.id.tv_time, item.tradeDate.substring(0, 4) + "-" + item.tradeDate.substring(4, 6) + "-" + item.tradeDate.substring(6, 8))
            } else if (mDateType == 2) {
                setGone(R.id.rl_time, true)
                setText(R.id.tv_time, item.tradeMonth.substring(0, 4) + "-" + item.tradeMonth.substring(4, 6))
            } else if (mDateType == 3) {
                setGone(R.id.rl_time, false)
            }
            setText(R.id.tv_trade_amount, CommonUtil.formatYuanSuffixLong(item.tradeAmount))
            setText(R.id.tv_credit_trade_amount, CommonUtil.formatYuanSuffixLong(item.creditTradeAmount))
            setText(R.id.tv_debit_trade_amount, CommonUtil.formatYuanSuffixLong(item.debitTtadeAmount))
            setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(item.debitCapTradeAmount))
            setText(R.id.tv_debit_capTrade_amount, CommonUtil.formatYuanSuffixLong(item.debitCapTradeAmount))
            setText(R.id.tv_debit_capTrade_num, item.debitCapTradeNum.toString() + "笔")
            val rl = getView<RelativeLayout>(R.id.rl_time)
            // A new listener per bind ties the recycled view to the current item, so a click sends
            // this row's date and not an earlier one.
            rl.setOnClickListener(TradeDetailClickListener(item))
        }
    }

    private inner class TradeDetailClickListener(val bean: TradeListBean) : View.OnClickListener {

        override fun onClick(view: View) {
            val intent = Intent(mContext, MerchantTradeDetailActivity::class.java)
            // mDateType is read from the adapter when the click happens, not captured at bind
            // time.
            intent.putExtra("type",mDateType)
            intent.putExtra("tradeDate",bean.tradeDate)
            mContext.startActivity(intent)
        }
    }
}
