/*
 * Binds one store row per StoreListBean through BaseQuickAdapter's convert. It picks a device icon
 * by product type, shows or hides a pending-shipment badge, and swaps between two tag views by
 * reward type. Last, it fills in the product name and the remaining count.
 */
package com.galbevo.union.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbusiness.entity.BuddyStoreBean
import com.galbevo.commonbusiness.util.EarningTypes
import com.torderel.openmerchantsdk.R

class HomeStoreItemAdapter : BaseQuickAdapter<BuddyStoreBean.StoreListBean, BaseViewHolder>(R.layout.item_home_store_info) {

    override fun convert(helper: BaseViewHolder, item: BuddyStoreBean.StoreListBean) {
        var deviceIcon: Int
        // If the icon map has no entry for the product type, the !! throws, and the catch falls
        // back to R.drawable.hpt_ico; any other failure of the lookup ends the same way.
        try {
            deviceIcon = EarningTypes.getEarningIcons()[item.productType]!!
        } catch (e: Exception) {
            e.printStackTrace()
            deviceIcon = R.drawable.hpt_ico
        }

        if (item.notDeliverDoodsNum > 0) {
            // The badge text is capped, so 150 shows as 99+ while 42 shows as 42, and a count of 0
            // or less hides the badge.
            val num = if (item.notDeliverDoodsNum > 99) "99+" else item.notDeliverDoodsNum
            helper.setText(R.id.tvSend, "待发${num}")
            helper.setGone(R.id.tvSend, true)
        } else {
            helper.setGone(R.id.tvSend, false)
        }

        // Reward type 0 shows dlTag and hides tvTag, and every other value does the reverse.
        when (item.storeRwdType) {
            0 -> {
                helper.setGone(R.id.dlTag, true)
                helper.setGone(R.id.tvTag, false)
            }
            else -> {
                helper.setGone(R.id.dlTag, false)
                helper.setGone(R.id.tvTag, true)
            }
        }

        helper.setImageResource(R.id.ivDeviceIcon, deviceIcon)
        helper.setText(R.id.tvProductName, item.productName)
        helper.setText(R.id.tv_num, "(剩余${item.storeRemainNum}台)")
    }
}
