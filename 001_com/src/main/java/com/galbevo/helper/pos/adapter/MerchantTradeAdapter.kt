/*
 * Shows a merchant's trade records in one layout chosen for the whole adapter. The constructor's
 * type becomes every item's view type through MerchantTradeTypeDelegate. Types 0 and 1 share the
 * trade record layout: type 0 shows tradeDate with the arrow visible, and type 1 shows tradeMonth
 * with the arrow hidden. Type 2 inflates the SVIP layout and shows a reformatted date, the VIP
 * name and a validity range.
 */
package com.galbevo.helper.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.helper.pos.R
import com.galbevo.pos.entity.MerchantTradeBean

class MerchantTradeAdapter(
    type: Int
) :
    BaseQuickAdapter<MerchantTradeBean, BaseViewHolder>(R.layout.helper_pos_item_merchant_trade_record) {
    /**
     * Ignores the bean and always returns the itemType it was built with, so all rows in one
     * adapter share a layout.
     */
    class MerchantTradeTypeDelegate(
        private val itemType: Int
    ) : MultiTypeDelegate<MerchantTradeBean>() {
        override fun getItemType(bean: MerchantTradeBean): Int {
            return itemType
        }
    }

    /**
     * The delegate is assigned before registering item types because registration goes through
     * multiTypeDelegate.
     */
    init {
        multiTypeDelegate = MerchantTradeTypeDelegate(type)
        multiTypeDelegate.registerItemType(0, R.layout.helper_pos_item_merchant_trade_record)
        multiTypeDelegate.registerItemType(1, R.layout.helper_pos_item_merchant_trade_record)
        multiTypeDelegate.registerItemType(2, R.layout.helper_pos_item_merchant_trade_svip_record)
    }

    override fun convert(holder: BaseViewHolder?, bean: MerchantTradeBean?) {
        holder?.let {
            // itemViewType here equals the constructor's type for every row.
            when (it.itemViewType) {
                0 -> {
                    // The amount goes through formatMoneyLong and gets the yuan character
                    // appended. bean is force-unwrapped at this point.
                    it.setText(
                        R.id.tvAmt,
                        CommonUtil.formatMoneyLong(bean?.tradeAmount!!).toString() + "元"
                    )
                    it.setText(
                        R.id.tvTime, bean?.tradeDate
                    )
                    // The setGone flag means visible, so daily rows show the arrow.
                    it.setGone(R.id.ivArrow, true)
                }
                1 -> {
                    it.setText(
                        R.id.tvAmt,
                        CommonUtil.formatMoneyLong(bean?.tradeAmount!!).toString() + "元"
                    )
                    it.setText(
                        R.id.tvTime, bean?.tradeMonth
                    )
                    // Monthly rows hide the arrow.
                    it.setGone(R.id.ivArrow, false)
                }
                else -> {
                    // Any type other than 0 or 1 lands here. tradeDate in yyyyMMdd is rewritten
                    // with dashes.
                    it.setText(
                        R.id.tvTime,
                        DateUtil.convertDateFormat(bean?.tradeDate, "yyyyMMdd", "yyyy-MM-dd")
                    )
                    it.setText(R.id.tvVipName, bean?.vipName)
                    // Both effectStartDate and effectEndDate go from yyyyMMdd to dotted form. They
                    // are joined with "-" after the validity label.
                    it.setText(
                        R.id.tvEffectiveTime,
                        "有效期：" + DateUtil.convertDateFormat(
                            bean?.effectStartDate,
                            "yyyyMMdd",
                            "yyyy.MM.dd"
                        ) + "-" + DateUtil.convertDateFormat(
                            bean?.effectEndDate,
                            "yyyyMMdd",
                            "yyyy.MM.dd"
                        )
                    )

                }
            }
        }
    }

}
