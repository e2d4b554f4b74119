/*
 * Binds CouponBean rows with the amount in yuan, the reward type in brackets followed by the
 * effect type, and the validity range. usageType decides whether the use button reports clicks.
 */
package com.galbevo.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.mall.R
import com.galbevo.mall.entity.CouponBean

/**
 * 我的优惠券列表
 */
class CouponAdapter(var usageType: Int, layoutResId: Int) : BaseQuickAdapter<CouponBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: CouponBean) {
        // voucherAmt holds cents, and centsToYuan converts it before display.
        helper.setText(R.id.tvAmount, CommonUtil.centsToYuan(item.voucherAmt).toString())
        helper.setText(R.id.tvDesc, "【${item.rewardTypeName}】${item.effectTypeName}")

        // Both dates are parsed as yyyy-MM-dd HH:mm:ss, shown as yyyy.MM.dd, and joined by a dash.
        val startTime = DateUtil.convertDateFormat(item.effectStartDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
        val endTime = DateUtil.convertDateFormat(item.effectEndDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
        helper.setText(R.id.tvTime, "$startTime-$endTime")
        //未使用的优惠券可以点击使用
        if (usageType == 0) {
            helper.addOnClickListener(R.id.flUse)
        }
    }

}
