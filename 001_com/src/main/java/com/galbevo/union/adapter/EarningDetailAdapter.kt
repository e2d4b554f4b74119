/*
 * Lists income records with a title, date, signed amount, an optional note and a product icon.
 * Product types 1, 2, 6, 7 and 8 map to local drawables, and other types come from
 * ProductRegistry. formatAmount keeps the leading sign character and formats the remaining digits
 * with CommonUtil.formatMoneyLong.
 */
package com.galbevo.union.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.pos.ProductRegistry
import com.galbevo.union.R
import com.galbevo.union.entity.IncomeBean

class EarningDetailAdapter : BaseQuickAdapter<IncomeBean, BaseViewHolder>(R.layout.union_item_earning_detail) {
    override fun convert(helper: BaseViewHolder, item: IncomeBean) {
        helper.setText(R.id.tv_title, item.tradeRemark)
        helper.setText(R.id.tv_date, item.createDate)
        helper.setText(R.id.tv_amount, formatAmount(item))
        // The note row is made visible only for a non-empty desc, and is hidden otherwise so that
        // recycled rows drop an old note.
        if (!TextUtils.isEmpty(item.desc)) {
            helper.setGone(R.id.tv_desc, true)
            helper.setText(R.id.tv_desc, "备注:${item.desc}")
        } else {
            helper.setGone(R.id.tv_desc, false)
        }

        val icId = when (item.productType) {
            1 -> R.drawable.union_icbc
            2 -> R.drawable.union_ccb
            6 -> R.drawable.union_cebb
            7 -> R.drawable.union_earning_type_7
            8 -> R.drawable.union_earning_type_8
            else -> ProductRegistry.select(item.productType).getIconRes()
        }
        helper.setImageResource(R.id.iv_icon,icId)
    }

    /**
     * The first character of tradeAmount is treated as a sign prefix, and the rest must parse as a
     * Long. For "+1500", the result is "+" followed by formatMoneyLong(1500). An empty string
     * makes substring throw.
     */
    private fun formatAmount(bean: IncomeBean): String {
        val tradeAmount = bean.tradeAmount
        val left = tradeAmount.substring(0, 1)
        var right = tradeAmount.substring(1, tradeAmount.length)
        right = CommonUtil.formatMoneyLong(right.toLong())
        return "$left$right"
    }
}
