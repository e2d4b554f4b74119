/*
 * Lists payment channels with a checkbox checked only on the row at selectedPosition, which starts
 * at 0 so the first channel is preselected. channelCode selects the icon and label for three known
 * codes, and any other code falls back to a generic icon with the bean's channelName. The tip icon
 * is shown only for AccBalancePay, and its clicks reach the adapter's child-click listener.
 */
package com.galbevo.commonbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbusiness.R
import com.galbevo.commonbusiness.entity.PayChannelBean

class PaywayAdapter : BaseQuickAdapter<PayChannelBean, BaseViewHolder>(R.layout.business_item_pay_way) {

    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: PayChannelBean) {
        // Hidden up front so a recycled row never keeps the tip from a previous channel.
        helper.setGone(R.id.ivTip, false)
        if(helper.adapterPosition == selectedPosition){
            helper.setChecked(R.id.cbPayWay,true)
        }else{
            helper.setChecked(R.id.cbPayWay,false)
        }

        // Example: AliPay shows the zhifubao icon and label with no tip, while an unknown code
        // shows the jifen icon and whatever channelName holds.
        when (item.channelCode) {
            "AccIntegralPay" -> {
                helper.setImageResource(R.id.ivImg, R.drawable.business_ic_pay_beans)
                helper.setText(R.id.tvPayWay, "合豆兑换")
                helper.setGone(R.id.ivTip, false)
            }
            "AliPay" -> {
                helper.setImageResource(R.id.ivImg, R.drawable.business_ic_pay_zhifubao)
                helper.setText(R.id.tvPayWay, "支付宝")
                helper.setGone(R.id.ivTip, false)
            }
            "AccBalancePay" -> {
                helper.setImageResource(R.id.ivImg, R.drawable.business_ic_pay_jifen)
                helper.setText(R.id.tvPayWay, "积分支付")
                helper.setGone(R.id.ivTip, true)
            }
            else -> {
                helper.setImageResource(R.id.ivImg, R.drawable.business_ic_jifen)
                helper.setText(R.id.tvPayWay, item.channelName)
                helper.setGone(R.id.ivTip, false)
            }
        }
        // Registered on every row, but the tip is visible only on AccBalancePay rows, so only
        // those can deliver tip clicks.
        helper.addOnClickListener(R.id.ivTip)
    }

}
