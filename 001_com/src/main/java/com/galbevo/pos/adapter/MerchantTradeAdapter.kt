/*
 * Lists MerchantTradeBean rows in one of three looks, chosen once per adapter by the constructor's
 * itemType. Types 0 and 1 share the trade-record layout and differ only in the time field and the
 * arrow. Type 2 uses the svip layout with a VIP name and a validity period.
 * MerchantTradeTypeDelegate returns that same type for every item, so one list never mixes looks.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantTradeBean

class MerchantTradeAdapter(
        itemType: Int
) :
        BaseQuickAdapter<MerchantTradeBean, BaseViewHolder>(R.layout.pos_item_merchant_trade_record) {
    /**
     * The delegate and layouts are registered here, before any item binds, because the row layout
     * is chosen through multiTypeDelegate.
     */
    init {
        setMultiTypeDelegate(MerchantTradeTypeDelegate(itemType))
        multiTypeDelegate
                .registerItemType(
                        0,
                        R.layout.pos_item_merchant_trade_record
                )
        multiTypeDelegate.registerItemType(
                1,
                R.layout.pos_item_merchant_trade_record
        )
        multiTypeDelegate.registerItemType(
                2,
                R.layout.pos_item_merchant_trade_svip_record
        )
    }

    override fun convert(holder: BaseViewHolder?, bean: MerchantTradeBean?) {
        holder?.let {
            // Branches on the holder's view type, which here always equals the constructor's
            // itemType; any value other than 0 or 1 takes the svip branch.
            when (it.itemViewType) {
                0 -> {
                    // tradeAmount is forced non-null with !!, so a null bean throws here. The
                    // formatted amount gets a yuan suffix.
                    holder.setText(
                            R.id.tvAmt,
                            CommonUtil.formatMoneyLong(bean?.tradeAmount!!).toString() + "元"
                    )
                    holder.setText(R.id.tvTime, bean?.tradeDate)
                    holder.setGone(R.id.ivArrow, true)
                }
                1 -> {
                    holder.setText(
                            R.id.tvAmt,
                            CommonUtil.formatMoneyLong(bean?.tradeAmount!!).toString() + "元"
                    )
                    // Type 1 rows show tradeMonth where type 0 rows show tradeDate, and the two
                    // types pass opposite setGone flags for the arrow.
                    holder.setText(R.id.tvTime, bean?.tradeMonth)
                    holder.setGone(R.id.ivArrow, false)
                }
                else -> {
                    // Dates are reformatted from the pattern yyyyMMdd to yyyy-MM-dd here. Both
                    // ends of the validity range are reformatted to yyyy.MM.dd and joined by a
                    // hyphen.
                    holder.setText(
                            R.id.tvTime,
                            DateUtil.convertDateFormat(
                                    bean?.tradeDate,
                                    "yyyyMMdd",
                                    "yyyy-MM-dd")
                    )

                    holder.setText(R.id.tvVipName, bean?.vipName)
                    holder.setText(
                            R.id.tvEffectiveTime,
                            "有效期：" +
                                    DateUtil.convertDateFormat(
                                            bean?.effectStartDate,
                                            "yyyyMMdd",
                                            "yyyy.MM.dd"
                                    ) +
                                    "-" +
                                    DateUtil.convertDateFormat(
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
