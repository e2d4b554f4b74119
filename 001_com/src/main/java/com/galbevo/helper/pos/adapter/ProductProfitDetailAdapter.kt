/*
 * Binds one nested income entry with its name and amount, and shows ivArrow only for the entries
 * that ProductProfitAdapter makes tappable: transTypes 0, 50 and 40 when rangeType is 1, and
 * transTypes 1 and 70 when rangeType is 2.
 */
package com.galbevo.helper.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.IncomeDetail

class ProductProfitDetailAdapter(private var rangeType: Int) :
        BaseQuickAdapter<IncomeDetail, BaseViewHolder>(R.layout.helper_pos_item_product_profit_detail) {

    override fun convert(helper: BaseViewHolder, incomeDetail: IncomeDetail) {
        helper.setText(R.id.tvTransName, incomeDetail.transName)
        helper.setText(R.id.tvProfitAmont, CommonUtil.formatYuanSuffixLong(incomeDetail.profitAmount))
        // The arrow is removed first so a recycled row never keeps it; with this library's
        // setGone, true shows the view and false removes it. A daily entry with transType 1, for
        // example, ends up with no arrow.
        helper.setGone(R.id.ivArrow, false)
        when (rangeType) {
            //日总览
            1 -> when (incomeDetail.transType) {
                //激励奖励
                0 -> {
                    helper.setGone(R.id.ivArrow, true)
                }
                //流量奖励
                50 -> {
                    helper.setGone(R.id.ivArrow, true)
                }
                //达标奖励
                40 -> {
                    helper.setGone(R.id.ivArrow, true)
                }
            }
            //月总览
            2 -> when (incomeDetail.transType) {
                //交易收益
                1 -> {
                    helper.setGone(R.id.ivArrow, true)
                }
                70 -> {
                    helper.setGone(R.id.ivArrow, true)
                }
            }
        }
    }
}
