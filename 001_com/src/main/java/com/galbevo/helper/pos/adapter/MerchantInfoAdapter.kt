/*
 * Binds merchant summary rows showing the name, registration date, monthly trade amount and a
 * check rate whose colour and sign follow its value.
 */
package com.galbevo.helper.pos.adapter

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.MerchantListBean

class MerchantInfoAdapter : HcBaseQuickAdapter<MerchantListBean, BaseViewHolder>(R.layout.helper_pos_item_merchant_info) {
    override fun convert(helper: BaseViewHolder, item: MerchantListBean) {
        helper.setText(R.id.tvMerchantName, item.merName)
        // The registration line is written only when regTime has text. Its first ten characters
        // are kept, dropping any time part after the date.
        if (!TextUtils.isEmpty(item.regTime)) {
            helper.setText(R.id.tvTime, "注册时间:" + item.regTime?.substring(0, 10))
        }

        helper.setText(R.id.tvTradeAmt, CommonUtil.formatMoneyLong(item.monthTradeAmt).toString())

        // Positive rates are red with an explicit plus sign, exactly zero is grey "0", and
        // negative rates are green. The minus sign already comes from formatRate.
        if (item.checkRate > 0) {
            helper.setTextColor(R.id.tvCheckRate, Color.parseColor("#FF574D"))
            helper.setText(R.id.tvCheckRate, "+" + formatRate(item.checkRate))
        } else if (item.checkRate == 0.0) {
            helper.setTextColor(R.id.tvCheckRate, Color.parseColor("#999999"))
            helper.setText(R.id.tvCheckRate, "0")
        } else {
            helper.setTextColor(R.id.tvCheckRate, Color.parseColor("#00C369"))
            helper.setText(R.id.tvCheckRate, formatRate(item.checkRate))
        }

    }

    /**
     * Converts a fraction to a whole percent by multiplying by 100 and truncating toward zero. For
     * example, 0.256 gives 25.6, then 25, so "25%". -0.049 gives "-4%". A positive 0.004 therefore
     * displays as "+0%".
     */
    fun formatRate(rate: Double): String {
        val v = (rate * 100).toInt()
        return v.toString() + "%"
    }

}
