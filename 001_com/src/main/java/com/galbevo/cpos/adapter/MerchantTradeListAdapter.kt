/*
 * Binds trade summaries to rows whose header shows a day, a month or nothing depending on
 * displayType, and opens MerchantTradeDetailActivity when that header is tapped. The amounts below
 * the header are bound the same way in every mode.
 */
package com.galbevo.cpos.adapter

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.cpos.R
import com.galbevo.cpos.entity.TradeListBean
import com.galbevo.cpos.ui.merchant.MerchantTradeDetailActivity

class MerchantTradeListAdapter (var displayType: Int): BaseQuickAdapter<TradeListBean, BaseViewHolder>(R.layout.cpos_item_merchant_trade){

    override fun convert(helper: BaseViewHolder?, item: TradeListBean?) {
        if (helper == null) return
        item!!
        // displayType is read on each bind; values other than 1, 2 and 3 leave the header's
        // visibility as it was.
        when(displayType){
            1 -> {
                helper.setGone(R.id.rl_time,true)
                // tradeDate needs at least 8 characters, split 4-2-2 with hyphens: 12345678
                // becomes 1234-56-78; shorter text throws.
                helper.setText(R.id.tv_time,item.tradeDate.substring(0, 4) + "-" + item.tradeDate.substring(4, 6) + "-" + item.tradeDate.substring(6, 8))
            }
            2 -> {
                helper.setGone(R.id.rl_time,true)
                // Only the first 6 characters of tradeMonth are used.
                helper.setText(R.id.tv_time,item.tradeMonth.substring(0, 4) + "-" + item.tradeMonth.substring(4, 6) )

            }
            3 -> {
                helper.setGone(R.id.rl_time,false)
            }
        }

        helper.setText(R.id.tv_trade_amount,CommonUtil.formatYuanSuffixLong(item.tradeAmount))
        // The small credit and small debit amounts are added before formatting.
        helper.setText(R.id.tvSmallAmount,CommonUtil.formatYuanSuffixLong(item.smallCreditTradeAmount+item.smallDebitTradeAmount))
        helper.setText(R.id.tvBigCreditTradeAmount,CommonUtil.formatYuanSuffixLong(item.bigCreditTradeAmount))
        helper.setText(R.id.tvBigDebigTradeAmount,CommonUtil.formatYuanSuffixLong(item.bigDebitTradeAmount))
        helper.setText(R.id.tvDebitCapTradAmount,CommonUtil.formatYuanSuffixLong(item.debitCapTradeAmount))
        helper.setText(R.id.tv_debit_capTrade_num,item.debitCapTradeNum.toString() + "笔" )

        // A new listener is set on every bind so it captures this row's item; tradeDate is sent
        // even in month mode.
        helper.getView<RelativeLayout>(R.id.rl_time).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent=Intent(mContext,MerchantTradeDetailActivity::class.java)
                intent.putExtra("type",displayType)
                intent.putExtra("tradeDate",item.tradeDate)
                mContext.startActivity(intent)
            }

        })
    }

    init {
        this.displayType = displayType
    }
}
