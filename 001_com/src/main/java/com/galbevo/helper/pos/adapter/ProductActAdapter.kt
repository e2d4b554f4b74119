/*
 * Each row shows a period, the activated merchant device count with the 户 unit, and a nested list
 * of per-product activation counts. The nested list is built with ProductActDetailAdapter from
 * productMerActList.
 */
package com.galbevo.helper.pos.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.ProductActBean

class ProductActAdapter(private var timeMode: Int) : HcBaseQuickAdapter<ProductActBean, BaseViewHolder>(R.layout.helper_pos_item_product_act) {
    override fun convert(helper: BaseViewHolder, item: ProductActBean) {

        // Here timeMode 1 means daily dates (yyyyMMdd to yyyy-MM-dd), and any other value means
        // months (yyyyMM to yyyy-MM).
        if (timeMode == 1) {
            helper.setText(R.id.tv_time,DateUtil.convertDateFormat(item.tradeDate,"yyyyMMdd","yyyy-MM-dd"))
        }else{
            helper.setText(R.id.tv_time,DateUtil.convertDateFormat(item.tradeMonth,"yyyyMM","yyyy-MM"))
        }
        helper.setText(R.id.tvActNum, item.merActDevNum.toString() + "户")

        // Each bind builds a fresh child adapter and layout manager for the nested RecyclerView.
        // This replaces whatever a reused holder showed before.
        val view = helper.getView<RecyclerView>(R.id.rvDetail)
        val adapter = ProductActDetailAdapter()
        view.layoutManager = FullyLinearLayoutManager(mContext)
        view.adapter = adapter
        adapter.setNewData(item.productMerActList)

    }

}
