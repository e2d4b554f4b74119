/*
 * Binds each merchant maintenance row into its item layout. It fills in the merchant name, the
 * status text, the creation date, and the remark and policy name when they are present. The status
 * color is chosen by activeStatus.
 */
package com.galbevo.swtmpos.adapter

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.swtmpos.R
import com.galbevo.swtmpos.entity.MerchantMaintainListBean

class MerchantMaintainListAdapter : BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder>(R.layout.swtmpos_item_merchant_maintain_list) {

    override fun convert(helper: BaseViewHolder?, item: MerchantMaintainListBean?) {
        if (helper != null) {
            // item!! throws if the adapter holds a null item, even when a view holder is supplied.
            helper.setText(R.id.tv_mer_name, item!!.merName)
            helper.setText(R.id.tv_status, item.activeStatusMsg)
            // An activeStatus of 0 gets a fixed hex color. Any other value uses the nav_blue
            // resource color.
            if (item.activeStatus == 0) {
                helper.setTextColor(R.id.tv_status, Color.parseColor("#FF574D"))
            } else {
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.nav_blue))
            }
            helper.setText(R.id.tv_time, item.createDate)
            // setGone(id, true) makes the view visible and false sets it to GONE, so the remark
            // row appears only when the text is non-empty.
            if (!TextUtils.isEmpty(item.merRemark)) {
                helper.setGone(R.id.tv_remark, true)
                helper.setText(R.id.tv_remark, item.merRemark)
            } else {
                helper.setGone(R.id.tv_remark, false)
            }

            // The policy name follows the same rule: it is hidden when null or empty, and shown
            // with its text otherwise.
            if (item.policyName.isNullOrEmpty()) {
                helper.setGone(R.id.tvPolicyName, false)
            } else {
                helper.setGone(R.id.tvPolicyName, true)
                helper.setText(R.id.tvPolicyName, item.policyName)
            }

        }
    }
}
