/*
 * Binds each TradeDetailBean to one row of the trade summary list. The title is built from
 * posTypeDesc, the four amount fields are each passed through CommonUtil.formatYuanSuffixLong, and
 * the count field gets the 笔 suffix appended.
 */
package com.galbevo.fzg.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.fzg.R
import com.galbevo.fzg.entity.TradeDetailBean

class FzgTradeDetailAdapter : BaseQuickAdapter<TradeDetailBean, BaseViewHolder>(R.layout.fzg_rv_trade_detail_item) {

    override fun convert(helper: BaseViewHolder, item: TradeDetailBean) {
        helper.apply {
            setText(R.id.tvTitle, "富掌柜-${item.posTypeDesc}交易")
            setText(R.id.tvTradeAmt, CommonUtil.formatYuanSuffixLong(item.qrTradeAmt))
            setText(R.id.tvTradeCardAmt, CommonUtil.formatYuanSuffixLong(item.creditTradeAmt))
            setText(R.id.tvJieTradeAmt, CommonUtil.formatYuanSuffixLong(item.debitTradeAmt))
            setText(R.id.tvTradeCapTradeAmt, CommonUtil.formatYuanSuffixLong(item.nonQrDebitCapTradeAmt))
            setText(R.id.tvCapTradeNum, "${item.nonQrDebitCapTradeNum}笔")
        }
    }
}
