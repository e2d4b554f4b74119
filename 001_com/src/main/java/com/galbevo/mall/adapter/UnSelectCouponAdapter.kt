/*
 * Binds voucher rows showing the amount converted from cents to yuan, the reward and effect type
 * names, and the validity period.
 */
package com.galbevo.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.mall.R
import com.galbevo.mall.entity.VoucherBean

class UnSelectCouponAdapter : BaseQuickAdapter<VoucherBean, BaseViewHolder>(R.layout.mall_item_unselect_coupon) {
    override fun convert(helper: BaseViewHolder, item: VoucherBean) {
        // voucherAmt is in cents and passes through CommonUtil.centsToYuan before display.
        helper.setText(R.id.tvAmount, CommonUtil.centsToYuan(item.voucherAmt).toString())
        helper.setText(R.id.tvDesc, "【" + item.rewardTypeName + "】" + item.effectTypeName)

        // Both dates are reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd", then joined with
        // a hyphen.
        val startDate = DateUtil.convertDateFormat(item.effectStartDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
        val endDate = DateUtil.convertDateFormat(item.effectEndDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
        helper.setText(R.id.tvTime, startDate + "-" + endDate)
    }
}
