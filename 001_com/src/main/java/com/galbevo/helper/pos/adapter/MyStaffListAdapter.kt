/*
 * Binds staff rows showing direct monthly trade amount, name, registration date, avatar image and
 * a check rate coloured by sign. The rate display follows the same three-way rule and truncating
 * percent as MerchantInfoAdapter.
 */
package com.galbevo.helper.pos.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.pos.R

class MyStaffListAdapter : HcBaseQuickAdapter<Staff, BaseViewHolder>(R.layout.helper_pos_item_my_staff) {
    override fun convert(helper: BaseViewHolder, item: Staff) {
        helper.setText(R.id.tvTradeAmt, CommonUtil.formatMoneyLong(item.directMonthTradeAmt))
        helper.setText(R.id.tvName, item.empName)
        // Requires createDate to have at least ten characters, since substring(0, 10) throws on
        // shorter text. Only the leading date part is shown.
        helper.setText(R.id.tvTime, "注册时间: " + item.createDate.substring(0, 10))
        val ivUser = helper.getView<ImageView>(R.id.ivUser)
        // The avatar URL, target ImageView and ic_default_head drawable are handed to ImageLoader
        // together.
        ImageLoader.loadImage( item.avatarImgUrl, ivUser, R.drawable.ic_default_head)

        // Above zero is red with "+", exactly zero is grey "0", and below zero is green with
        // formatRate's own minus sign.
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
     * Multiplies by 100 and truncates toward zero. For example, 0.318 gives 31.8, then 31, so
     * "31%", and -0.025 gives "-2%".
     */
    fun formatRate(rate: Double): String {
        val v = (rate * 100).toInt()
        return v.toString() + "%"
    }
}
