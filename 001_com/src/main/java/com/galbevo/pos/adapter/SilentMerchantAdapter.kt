/*
 * Binds one merchant row in a list: the name, the product label, the registration date trimmed to
 * its day, the formatted historical trade amount, an HTML-rendered untraded-day count and a
 * product icon chosen through ProductRegistry. The call button and the row body are registered as
 * child clicks, so the hosting screen receives both taps through the adapter's child click
 * listener rather than a plain item click.
 */
package com.galbevo.pos.adapter

import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.ProductRegistry
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantListBean

class SilentMerchantAdapter : HcBaseQuickAdapter<MerchantListBean, BaseViewHolder>(R.layout.pos_rv_silent_merchant_item) {

    override fun convert(helper: BaseViewHolder, item: MerchantListBean) {

        helper.setText(R.id.tvMerchantName, item.merRealName.toString()).setText(R.id.tvProductName, item.productTypeMsg.toString())
                .setText(R.id.tvRegisterTime, "注册时间：${DateUtil.convertDateFormat(item.regTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")}")
                .setText(R.id.tvHistoryTradeAmt, CommonUtil.formatMoneyLong(item.hisTradeAmt).toString())

        val tvUnTradeDay = helper.getView<TextView>(R.id.tvUnTradeDay)
        // The resource text goes through fromHtml, so any markup in it is rendered rather than
        // shown literally around the inserted day count.
        tvUnTradeDay.text = HtmlCompat.fromHtml(
                mContext.resources.getString(R.string.pos_un_trade_day, item.dayNum.toString()),
                HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        val merchantIcon = ProductRegistry.select(item.productType).getMerchantIcon()
        helper.setImageResource(R.id.ivProductIcon, merchantIcon)
        helper.addOnClickListener(R.id.tvCall).addOnClickListener(R.id.rlMain)
    }
}
