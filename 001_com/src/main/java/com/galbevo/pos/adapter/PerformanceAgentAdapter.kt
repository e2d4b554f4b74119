/*
 * Shows one agent per row with the monthly team trade amount, name, registration date and avatar.
 * It binds the same fields as MyPartnerListAdapter but has no check rate and no flSelf handling.
 */
package com.galbevo.pos.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.entity.PartnerInfoBean
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.pos.R

class PerformanceAgentAdapter : BaseQuickAdapter<PartnerInfoBean, BaseViewHolder>(R.layout.pos_rv_home_agent_trade_item) {

    override fun convert(helper: BaseViewHolder, item: PartnerInfoBean) {
        helper.setText(R.id.tvTradeAmt, CommonUtil.formatMoneyLong(item.teamMonthTradeAmt))
                .setText(R.id.tvName, item.buddyName)
                .setText(R.id.tvTime, "注册时间: ${item.createDate.substring(0, 10)}")
        val ivUser = helper.getView<ImageView>(R.id.ivUser)
        ImageLoader.loadImage(item.avatarImgUrl, ivUser, R.drawable.ic_default_head)
    }
}
