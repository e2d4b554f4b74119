/*
 * Binds each MerchantListBean to an editable merchant row: name, monthly trade amount, a signed
 * colored rate change, a product icon, and three action buttons driven by helpFlag, svipFlag and
 * convertBuddy. convert fills the fixed fields and registers rlJump for child clicks.
 * bindFlagButtons then registers each button and sets its text, colors, background and
 * clickability from its flag. Taps arrive through the adapter's item-child click listener, which
 * tells the targets apart by view id.
 */
package com.galbevo.pos.adapter

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.pos.ProductRegistry
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantListBean

class ModifyMerchantAdapter : HcBaseQuickAdapter<MerchantListBean, BaseViewHolder>(R.layout.pos_modify_merchant_item) {

    override fun convert(helper: BaseViewHolder, item: MerchantListBean) {

        helper.setText(R.id.tvMerchantName, item.merRealName)

        helper.setText(R.id.tvTradeAmt, CommonUtil.formatMoneyLong(item.monthTradeAmt).toString())
        // A positive rate gains "+", exactly zero shows "0", and a negative rate keeps its minus.
        // The red and grey come from color resources, while the green is a fixed hex value.
        when {
            item.checkRate > 0 -> {
                //红色
                helper.setTextColor(R.id.tvCheckRate, ContextCompat.getColor(mContext, R.color.text_tip_red))
                helper.setText(R.id.tvCheckRate, "+${formatRate(item.checkRate)}")
            }
            item.checkRate == 0.0 -> {
                //灰色
                helper.setTextColor(R.id.tvCheckRate, ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
                helper.setText(R.id.tvCheckRate, "0")
            }
            else -> {
                //绿色
                helper.setTextColor(R.id.tvCheckRate, Color.parseColor("#00C369"))
                helper.setText(R.id.tvCheckRate, formatRate(item.checkRate))
            }
        }

        // The icon comes from the ProductRegistry entry selected by productType.
        ProductRegistry.select(item.productType).apply {
            helper.setImageResource(R.id.ivProductIcon, getMerchantIcon())
        }

        // rlJump is registered for child clicks so taps on it reach the item-child listener with
        // this row's position.
        helper.addOnClickListener(R.id.rlJump)
        bindFlagButtons(helper, item)
    }

    /**
     * Truncates after scaling by 100, so 0.257 gives "25%" and 0.004 gives "0%", which a positive
     * rate then shows as "+0%".
     */
    fun formatRate(rate: Double): String {
        val percentage = rate.times(100).toInt()
        return "$percentage%"
    }


    /**
     * 根据标志位设置 tvReduce、tvUp、tvChange 三个按钮的状态
     */
    fun bindFlagButtons(holder: BaseViewHolder, bean: MerchantListBean) {
        // addOnClickListener runs before the when because View.setOnClickListener makes a view
        // clickable; setting isClickable afterwards is what leaves flag 2 unclickable. helpFlag 1
        // is a clickable blue button, 2 is greyed and unclickable, and 3 hides it. Any other value
        // leaves whatever state the view's last bind set.
        val reduceView = holder.addOnClickListener(R.id.tvReduce).getView<HcTextView>(R.id.tvReduce)
        when (bean.helpFlag) {
            1 -> {
                // Each visible branch sets the text, both colors, the background refresh and
                // clickability together, so a recycled view inherits none of them from another
                // row.
                reduceView.visibility = View.VISIBLE
                reduceView.text = bean.helpFlagMsg
                reduceView.setTextColor(ContextCompat.getColor(mContext, R.color.common_blue))
                reduceView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_blue_alpha))
                reduceView.refreshBackground()
                reduceView.isClickable = true
            }
            2 -> {
                reduceView.visibility = View.VISIBLE
                reduceView.text = bean.helpFlagMsg
                reduceView.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
                reduceView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_card_bg))
                reduceView.refreshBackground()
                reduceView.isClickable = false
            }
            3 -> {
                reduceView.visibility = View.GONE
            }
        }

        // svipFlag 1 is clickable blue, 2 uses the tag color pair and 3 uses grey, both
        // unclickable, and 4 hides the button. Other values leave the previous state.
        val upView = holder.addOnClickListener(R.id.tvUp).getView<HcTextView>(R.id.tvUp)
        when (bean.svipFlag) {
            1 -> {
                upView.visibility = View.VISIBLE
                upView.text = bean.svipFlagMsg
                upView.setTextColor(ContextCompat.getColor(mContext, R.color.common_blue))
                upView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_blue_alpha))
                upView.refreshBackground()
                upView.isClickable = true
            }
            2 -> {
                upView.visibility = View.VISIBLE
                upView.text = bean.svipFlagMsg
                upView.setTextColor(ContextCompat.getColor(mContext, R.color.pos_tag_text_color2))
                upView.setSolidColor(ContextCompat.getColor(mContext, R.color.pos_tag_solid_color2))
                upView.refreshBackground()
                upView.isClickable = false
            }
            3 -> {
                upView.visibility = View.VISIBLE
                upView.text = bean.svipFlagMsg
                upView.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
                upView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_card_bg))
                upView.refreshBackground()
                upView.isClickable = false
            }
            4 -> {
                upView.visibility = View.GONE
            }
        }

        // convertBuddy 0 is clickable blue and 1 is clickable in its own color pair, while 2 and 3
        // render identically grey and unclickable. Unlike the other two buttons, 4 and every
        // unmatched value hide it, so this view never keeps a previous row's state.
        val changeView = holder.addOnClickListener(R.id.tvChange).getView<HcTextView>(R.id.tvChange)
        when (bean.convertBuddy) {
            0 -> {
                changeView.visibility = View.VISIBLE
                changeView.text = bean.convertBuddyMsg
                changeView.setTextColor(ContextCompat.getColor(mContext, R.color.common_blue))
                changeView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_blue_alpha))
                changeView.refreshBackground()
                changeView.isClickable = true
            }
            1 -> {
                changeView.visibility = View.VISIBLE
                changeView.text = bean.convertBuddyMsg
                changeView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFF9500))
                changeView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_14FF9000))
                changeView.refreshBackground()
                changeView.isClickable = true
            }
            2 -> {
                changeView.visibility = View.VISIBLE
                changeView.text = bean.convertBuddyMsg
                changeView.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
                changeView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_08000000))
                changeView.refreshBackground()
                changeView.isClickable = false
            }
            3 -> {
                changeView.visibility = View.VISIBLE
                changeView.text = bean.convertBuddyMsg
                changeView.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
                changeView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_08000000))
                changeView.refreshBackground()
                changeView.isClickable = false
            }
            4 -> {
                changeView.visibility = View.GONE
            }
            else -> {
                changeView.visibility = View.GONE
            }
        }
    }
}
