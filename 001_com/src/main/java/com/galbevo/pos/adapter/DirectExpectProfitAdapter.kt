/*
 * Shows daily expected-profit records with trade totals split into credit, debit and QR amounts,
 * and lets each row toggle a hidden detail block. The adapter-wide expanded flag sets two count
 * rows for every row at bind time. ExpandDetailClickListener instead flips one row's hidden block
 * directly on its views without touching the data, so that open or closed state lives in the
 * recycled views.
 */
package com.galbevo.pos.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.pos.R
import com.galbevo.pos.entity.DirectExpectProfitBean

class DirectExpectProfitAdapter : HcBaseQuickAdapter<DirectExpectProfitBean, BaseViewHolder>(R.layout.pos_rv_expect_profit_item) {

    /**
     * Shared by every row and read only during convert. When true, the count rows rlTradeTotalNum
     * and rlDebitTradeNum are hidden; when false they are shown.
     */
    var expanded: Boolean = false

    class ExpandDetailClickListener(
        private val llHideInfo: View,
        private val tvDetail: TextView,
        private val ivDetail: ImageView
    ) :
        View.OnClickListener {

        /**
         * Takes the current visibility of llHideInfo as the state and switches the label and arrow
         * to match on each click.
         */
        override fun onClick(v: View) {
            if (llHideInfo.visibility == View.VISIBLE) {
                llHideInfo.visibility = View.GONE
                tvDetail.text = "展开详情"
                ivDetail.setImageResource(R.drawable.common_ic_big_down_arrow)
            } else {
                llHideInfo.visibility = View.VISIBLE
                tvDetail.text = "收起"
                ivDetail.setImageResource(R.drawable.common_ic_big_top_arrow)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: DirectExpectProfitBean) {
        // Amounts go through CommonUtil formatters and counts get a 笔 suffix, so a nonQrTradeNum
        // of 3 reads 3笔.
        helper.setText(R.id.tvDate, "${DateUtil.convertDateFormat(item.tradeDate, "yyyyMMdd", "yyyy年MM月dd日")}")
            .setText(R.id.tvExpectProfit, "${CommonUtil.formatMoneyLong(item.estProfitAmt)}")
            .setText(R.id.tvTradeTotalAmt, "${CommonUtil.formatYuanSuffixLong(item.nonQrTradeAmt)}")
            .setText(R.id.tvTradeTotalNum, "${item.nonQrTradeNum}笔")
            .setText(R.id.tvCreditTradeAmt, "${CommonUtil.formatYuanSuffixLong(item.nonQrCreditTradeAmt)}")
            .setText(R.id.tvDebitNonTradeAmt, "${CommonUtil.formatYuanSuffixLong(item.nonQrDebitTradeAmt)}")
            .setText(R.id.tvDebitTradeAmt, "${CommonUtil.formatYuanSuffixLong(item.nonQrDebitCapTradeAmt)}")
            .setText(R.id.tvDebitTradeNum, "${item.nonQrDebitCapTradeNum}笔")
            .setText(R.id.tvShanTradeAmt, "${CommonUtil.formatYuanSuffixLong(item.qrTradeAmt)}")

        if (expanded) {
            helper.setGone(R.id.rlTradeTotalNum, false)
        } else {
            helper.setGone(R.id.rlTradeTotalNum, true)
        }

        if (expanded) {
            helper.setGone(R.id.rlDebitTradeNum, false)
        } else {
            helper.setGone(R.id.rlDebitTradeNum, true)
        }

        val llDetail: View = helper.getView(R.id.llDetail)
        val llHideInfo: View = helper.getView(R.id.llHideInfo)
        val tvDetail = helper.getView<TextView>(R.id.tvDetail)
        val ivDetail = helper.getView<ImageView>(R.id.ivDetail)

        // On each bind, a new listener tied to this holder's views replaces the previous one.
        llDetail.setOnClickListener(ExpandDetailClickListener(llHideInfo, tvDetail, ivDetail))
    }

}
