/*
 * Binds each supply-store order to one list row. It fills the count, channel, store and date
 * texts, then uses auditStatus and sendStatus to choose the status label and colour, whether
 * ivRight is shown, and whether the failure-reason row appears.
 */
package com.galbevo.warehouse.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.warehouse.R
import com.galbevo.warehouse.entity.SupplyStoreOrderBean

class SupplyStoreAdapter : HcBaseQuickAdapter<SupplyStoreOrderBean, BaseViewHolder>(R.layout.warehouse_rv_supply_store_item) {
    /**
     * auditStatus(审核状态：0 待审核，1 审核通过，2 审核拒绝)
     * sendStatus (发货状态：0 未发货，1 已发货)
     */
    override fun convert(helper: BaseViewHolder, item: SupplyStoreOrderBean) {
        // The count gets a 台 unit suffix. If a field is null, toString() renders the literal text
        // null.
        helper.setText(R.id.tvNum, item.snNum.toString()+"台")
            .setText(R.id.tvChannelName,item.channelName.toString())
            .setText(R.id.tvStoreName, item.storeName.toString())
            .setText(R.id.tvStoreNo,item.storeNo.toString())
            .setText(R.id.tvTime,item.applyDate.toString())
        val tvState = helper.getView<TextView>(R.id.tvState)
        val tvFailReason = helper.getView<TextView>(R.id.tvFailReason)
        // Only 1 and 2 are matched, so 0 or any unexpected code falls to the pending-review
        // branch.
        when(item.auditStatus){
            1 -> {
                // Among approved orders, sendStatus 1 shows shipped and any other value shows
                // approved. Both cases share the green colour.
                if (1 == item.sendStatus){
                    tvState.text = "已发货"
                }else{
                    tvState.text = "已通过"
                }
                tvState.setTextColor(ContextCompat.getColor(mContext,R.color.common_color_FF00B176))
                // Each branch sets both ivRight and llFailReason because rows are recycled.
                // Leaving one unset would keep the previous row's visibility.
                helper.setGone(R.id.ivRight, true)
                helper.setGone(R.id.llFailReason,false)
            }
            2 -> {
                tvState.text = "未通过"
                tvState.setTextColor(ContextCompat.getColor(mContext,R.color.common_color_FFFF574D))
                helper.setGone(R.id.ivRight, false)
                //判断失败原因
                if (item.operateDesc.isNullOrEmpty()){
                    helper.setGone(R.id.llFailReason,false)
                }else{
                    tvFailReason.text = item.operateDesc.toString()
                    helper.setGone(R.id.llFailReason,true)
                }
            }
            else -> {
                tvState.text = "待审核"
                tvState.setTextColor(ContextCompat.getColor(mContext,R.color.common_color_FFFF9500))
                helper.setGone(R.id.ivRight, false)
                helper.setGone(R.id.llFailReason,false)
            }
        }
    }

}
