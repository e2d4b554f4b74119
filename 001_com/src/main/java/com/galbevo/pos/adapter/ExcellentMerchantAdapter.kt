/*
 * Binds each ExcellentTradeBean to one list row, showing the merchant name, the trade count and an
 * optional tag.
 */
package com.galbevo.pos.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.pos.R
import com.galbevo.pos.entity.ExcellentTradeBean

class ExcellentMerchantAdapter : HcBaseQuickAdapter<ExcellentTradeBean, BaseViewHolder>(R.layout.pos_rv_excellent_merchant_item) {

    override fun convert(helper: BaseViewHolder, item: ExcellentTradeBean) {
        helper.setText(R.id.tvMerchantName, item.merName)
                .setText(R.id.tvTradeNum, item.tradeNum)

        val tvExcellentTag = helper.getView<TextView>(R.id.tvExcellentTag)
        // The tag shows only for a non-empty rebateQual. Setting GONE otherwise matters because a
        // recycled row may still show an earlier item's tag.
        if (item.rebateQual.isNotEmpty()) {
            tvExcellentTag.visibility = View.VISIBLE
            tvExcellentTag.text = item.rebateQual
        } else {
            tvExcellentTag.visibility = View.GONE
        }
    }
}
