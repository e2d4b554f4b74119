/*
 * Shows devices not yet outbound as expandable rows. Each of the product, activity and brand rows
 * is hidden when its value is null or empty. The detail block opens or closes from the item's
 * isShowAll flag. Tapping the SN header flips that flag on the item and rebinds only that
 * position, so the expanded state lives in the data and survives recycling.
 */
package com.galbevo.warehouse.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.warehouse.R
import com.galbevo.warehouse.entity.SnUnOutBoundDetail

class UnOutboundAdapter : BaseQuickAdapter<SnUnOutBoundDetail, BaseViewHolder>(R.layout.warehouse_rv_device_un_outbound_item) {
    override fun convert(helper: BaseViewHolder, item: SnUnOutBoundDetail) {
        helper.setText(R.id.tvDeviceName, item.productName.toString())
            .setText(R.id.tvDeviceActivity, item.policyName.toString())
            .setText(R.id.tvBrand, item.brand.toString())
            .setText(R.id.tvSn, item.snNo.toString())
        // The copy button's click is passed to the adapter's child-click listener instead of being
        // handled here.
        helper.addOnClickListener(R.id.tvCopy)
        val ivIconTip = helper.getView<ImageView>(R.id.ivIconTip)
        if (item.isShowAll) {
            helper.setGone(R.id.llDeviceInfo, true)
            // The tip icon turns 180 degrees when expanded and returns to 0 when collapsed.
            ivIconTip.rotation = 180f
        } else {
            helper.setGone(R.id.llDeviceInfo, false)
            ivIconTip.rotation = 0f
        }
        if (!item.productName.isNullOrEmpty()) {
            helper.setGone(R.id.llProduct, true)
        } else {
            helper.setGone(R.id.llProduct, false)
        }
        if (!item.policyName.isNullOrEmpty()) {
            helper.setGone(R.id.llDeviceActivity, true)
        } else {
            helper.setGone(R.id.llDeviceActivity, false)
        }
        if (!item.brand.isNullOrEmpty()) {
            helper.setGone(R.id.llBrand, true)
        } else {
            helper.setGone(R.id.llBrand, false)
        }
        helper.getView<LinearLayout>(R.id.llSnInfo)
            .setOnClickListener {
                item.isShowAll = !item.isShowAll
                notifyItemChanged(helper.adapterPosition)
            }
    }

}
