/*
 * Binds each partner row with the team's monthly trade amount, name, registration date and avatar,
 * plus a check rate shown as a signed, color-coded percentage. viewType is set at construction,
 * and only the value 0 changes the flSelf view.
 */
package com.galbevo.pos.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.pos.R

class MyPartnerListAdapter(var viewType: Int) : BaseQuickAdapter<PartnerInfoBean, BaseViewHolder>(R.layout.pos_item_my_partner) {

    override fun convert(helper: BaseViewHolder, item: PartnerInfoBean) {
        helper.setText(R.id.tvTradeAmt, CommonUtil.formatMoneyLong(item.teamMonthTradeAmt))
                .setText(R.id.tvName, item.buddyName)
                .setText(R.id.tvTime, "注册时间: ${item.createDate.substring(0, 10)}")
        val ivUser = helper.getView<ImageView>(R.id.ivUser)
        ImageLoader.loadImage(item.avatarImgUrl, ivUser, R.drawable.ic_default_head)

        // When viewType is 0, flSelf is visible only on the row at adapter position 1 and gone on
        // every other row; other view types leave it untouched.
        if (viewType == 0) {
            if (helper.adapterPosition == 1) {
                helper.setGone(R.id.flSelf, true)

            } else {
                helper.setGone(R.id.flSelf, false)
            }
        }

        // A positive rate is red with a plus sign, exactly zero is a grey "0", and a negative rate
        // is green and carries its own minus sign from formatRate.
        if (item.checkRate > 0) {
            helper.setTextColor(R.id.tvCheckRate, Color.parseColor("#FF574D"))
            helper.setText(R.id.tvCheckRate, "+${formatRate(item.checkRate)}")
        } else if (item.checkRate == 0.0) {
            helper.setTextColor(R.id.tvCheckRate, Color.parseColor("#999999"))
            helper.setText(R.id.tvCheckRate, "0")

        } else {
            helper.setTextColor(R.id.tvCheckRate, Color.parseColor("#00C369"))
            helper.setText(R.id.tvCheckRate, "${formatRate(item.checkRate)}")
        }
    }

    /**
     * Multiplies by 100 and truncates toward zero, so 0.1257 becomes "12%" and -0.057 becomes
     * "-5%".
     */
    fun formatRate(d: Double): String {
        return "${(d * 100).toInt()}%"
    }

}
