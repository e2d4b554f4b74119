/*
 * Binds one VIP purchase detail row showing the merchant name, the VIP package name and the VIP
 * amount, formatted by CommonUtil.formatMoneyLong and followed by 元.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.pos.R
import com.galbevo.pos.entity.BuySvipDetailBean

class SvipBaseProfitAdapter :
    HcBaseQuickAdapter<BuySvipDetailBean, BaseViewHolder>(R.layout.pos_svip_base_profit_item) {
    override fun convert(helper: BaseViewHolder, item: BuySvipDetailBean) {
        helper.setText(R.id.tvMerName, item.merName)
        helper.setText(R.id.tvVipName, item.vipName)
        helper.setText(R.id.tvVipAmount, "${CommonUtil.formatMoneyLong(item.vipAmount)}元")
    }
}
