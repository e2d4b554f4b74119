/*
 * Binds one income entry by transaction type, showing its name, its formatted profit amount and,
 * only for entries that ProductProfitAdapter opens on tap, an arrow.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.pos.R
import com.galbevo.pos.entity.IncomeDetail

/**
 * 产品类型收益详情Adapter
 */
class ProductProfitDetailAdapter(private val rangeType: Int) : BaseQuickAdapter<IncomeDetail, BaseViewHolder>(R.layout.pos_item_product_profit_detail) {
    override fun convert(helper: BaseViewHolder, item: IncomeDetail) {
        helper.setText(R.id.tvTransName, item.transName)
        helper.setText(R.id.tvProfitAmont, CommonUtil.formatYuanSuffixLong(item.profitAmount))
        // The arrow is hidden first on every bind so a recycled row does not keep it; daily rows
        // then show it for types 0, 40, 71 and 73, monthly rows for 1, 70 and 122.
        helper.setGone(R.id.ivArrow, false)
        if (rangeType == 1) {
            when(item.transType) {
                0 ->helper.setGone(R.id.ivArrow, true)
                40 -> helper.setGone(R.id.ivArrow, true)
                71 -> helper.setGone(R.id.ivArrow, true)
                73 -> helper.setGone(R.id.ivArrow, true)
            }
        } else if (rangeType == 2) {
            when(item.transType) {
                1 -> helper.setGone(R.id.ivArrow, true)
                70 -> helper.setGone(R.id.ivArrow, true)
                122 -> helper.setGone(R.id.ivArrow, true)
            }
        }
    }

}
