/*
 * Lists income sources with a formatted amount, a product icon and a horizontal bar whose width is
 * scaled against maxAmount. The caller sets maxAmount through setMaxAmount, and it must be set
 * before rows bind, or the bars come out at width 0. maxWidth and minWidth are resolved lazily, on
 * first bind, when mContext is available.
 */
package com.galbevo.union.adapter

import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbusiness.entity.AllIncomeBean
import com.galbevo.pos.ProductRegistry
import com.galbevo.union.R

class EarningAdapter : BaseQuickAdapter<AllIncomeBean.ProfitListBean, BaseViewHolder>(R.layout.union_item_earning) {
    private var maxAmount: Long = 0L
    private val maxWidth: Float by lazy { mContext.resources.getDimension(R.dimen.dp_130) }
    private val minWidth: Float by lazy { mContext.resources.getDimension(R.dimen.dp_45) }

    override fun convert(helper: BaseViewHolder, item: AllIncomeBean.ProfitListBean) {
        val profitName = item.profitName
        val profitAmt = item.profitAmt

        helper.setText(R.id.tv_profit_amt, CommonUtil.formatMoneyLong(profitAmt))
        helper.setText(R.id.tv_source,profitName)

        // Product types 1, 2, 6, 21 and 90 use local drawables. Every other type asks
        // ProductRegistry for its icon resource.
        val iconId: Int? = when (item.productType) {
            1 -> R.drawable.union_icbc
            2 -> R.drawable.union_ccb
            6 -> R.drawable.union_cebb
            21 -> R.drawable.union_cmbc
            90 -> R.drawable.union_pay
            else -> ProductRegistry.select(item.productType).getIconRes()
        }
        helper.setImageResource(R.id.iv_icon, iconId!!)

        val viewBar = helper.getView<FrameLayout>(R.id.view_bar)
        // The bar grows linearly from minWidth to maxWidth with profitAmt / maxAmount. With
        // minimum 45 and maximum 130 pixels, half of maxAmount gives 45 + 85 × 0.5 = 87.5, which
        // is truncated to 87. A zero maximum or a zero amount draws no bar.
        val width = if (maxAmount != 0L && profitAmt != 0L) {
            //按照区间缩放
            (minWidth + (maxWidth - minWidth) * (profitAmt.toFloat() / maxAmount)).toInt()
        } else {
            //空白状态
            0
        }
        viewBar.layoutParams.width = width
    }

    fun setMaxAmount(amount: Long) {
        maxAmount = amount
    }

}
