/*
 * Binds each MerchantListBean to a merchant summary row: name, trimmed registration time, monthly
 * trade amount, a signed and colored rate change, an optional tag and a product icon. formatRate
 * turns the rate fraction into a whole percent for the rate branch. Every view is either set or
 * cleared on each bind, so recycled rows carry nothing over from earlier items.
 */
package com.galbevo.pos.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.pos.ProductRegistry
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantListBean

class MerchantInfoAdapter : HcBaseQuickAdapter<MerchantListBean, BaseViewHolder>(R.layout.pos_item_merchant_info) {

    override fun convert(helper: BaseViewHolder, item: MerchantListBean) {
        helper.setText(R.id.tvMerchantName, item.merRealName)
        if (!TextUtils.isEmpty(item.regTime)) {
            // Keeps the first 10 characters, for example "2023-01-05 10:00" becomes "2023-01-05";
            // a non-empty regTime shorter than 10 throws. When regTime is empty the text is
            // cleared, so a recycled row keeps no old date.
            helper.setText(R.id.tvTime, "注册时间:${item.regTime?.substring(0, 10)}")
        } else {
            helper.setText(R.id.tvTime, "")
        }
        helper.setText(R.id.tvTradeAmt, CommonUtil.formatMoneyLong(item.monthTradeAmt).toString())
        // The sign decides color and prefix. Positive rates gain a "+", exactly zero shows a plain
        // "0", and negatives keep the minus sign that formatRate produces.
        when {
            item.checkRate > 0 -> {
                //红色
                helper.setTextColor(R.id.tvCheckRate, Color.parseColor("#FF574D"))
                helper.setText(R.id.tvCheckRate, "+${formatRate(item.checkRate)}")
            }
            item.checkRate == 0.0 -> {
                //灰色
                helper.setTextColor(R.id.tvCheckRate, Color.parseColor("#999999"))
                helper.setText(R.id.tvCheckRate, "0")
            }
            else -> {
                //绿色
                helper.setTextColor(R.id.tvCheckRate, Color.parseColor("#00C369"))
                helper.setText(R.id.tvCheckRate, formatRate(item.checkRate))
            }
        }

        val tagTv = helper.getView<TextView>(R.id.tvMaintainTag)
        // Only helpFlag 1 shows the tag with helpFlagMsg; any other value hides it and clears its
        // text.
        if (item.helpFlag == 1) {
            tagTv.visibility = View.VISIBLE
            tagTv.text = item.helpFlagMsg
        } else {
            tagTv.visibility = View.GONE
            tagTv.text = ""
        }

        ProductRegistry.select(item.productType).apply {
            helper.setImageResource(R.id.ivProductIcon, getMerchantIcon())
        }
    }


    /**
     * Scales by 100 and truncates toward zero, so 0.1234 gives "12%" and -0.056 gives "-5%".
     */
    fun formatRate(rate: Double): String {
        val percentage = rate.times(100).toInt()
        return "$percentage%"
    }

}
