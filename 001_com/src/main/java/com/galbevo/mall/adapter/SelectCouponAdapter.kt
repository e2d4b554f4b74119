/*
 * Lists the vouchers that can be selected, each with its amount in yuan, type text and validity
 * dates. A checkbox state is kept for each position in checkedMap.
 */
package com.galbevo.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.mall.R
import com.galbevo.mall.entity.VoucherBean

/**
 * 可选优惠券列表
 */
class SelectCouponAdapter : BaseQuickAdapter<VoucherBean, BaseViewHolder>(R.layout.mall_item_select_coupon) {

    //选中的优惠券
    val checkedMap = HashMap<Int, Int>()

    override fun convert(helper: BaseViewHolder, item: VoucherBean) {
        // voucherAmt holds cents and is converted with centsToYuan.
        helper.setText(R.id.tvAmount, CommonUtil.centsToYuan(item.voucherAmt).toString())
        helper.setText(R.id.tvDesc, "【${item.rewardTypeName}】${item.effectTypeName}")

        // Dates are parsed as yyyy-MM-dd HH:mm:ss and shown as yyyy.MM.dd.
        val startTime = DateUtil.convertDateFormat(item.effectStartDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
        val endTime = DateUtil.convertDateFormat(item.effectEndDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
        helper.setText(R.id.tvTime, "$startTime-$endTime")
        //选中判断
        if (checkedMap[helper.adapterPosition] == 0) {
            helper.setChecked(R.id.cvCheck, false)
        } else {
            helper.setChecked(R.id.cvCheck, true)
        }
    }

    /**
     * Each new index is reset to 0 before super.setNewData binds the rows, so a new list starts
     * with nothing selected. Null data leaves checkedMap unchanged.
     */
    override fun setNewData(data: List<VoucherBean>?) {
        //初始化未选中
        data?.forEachIndexed { index, bean ->
            checkedMap.put(index, 0)
        }
        super.setNewData(data)
    }

}
