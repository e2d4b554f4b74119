/*
 * Binds one row per trading day or month of ProductActBean, showing merActDevNum with the 户 suffix
 * and a nested list of product entries from ProductActTeamDetailAdapter, with no click handling.
 */
package com.galbevo.helper.pos.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.ProductActBean

class TeamProductActAdapter(val dateType : Int) : HcBaseQuickAdapter<ProductActBean, BaseViewHolder>(R.layout.helper_pos_item_product_act) {
    override fun convert(helper: BaseViewHolder, item: ProductActBean) {

       // dateType 1 formats tradeDate as a day; every other value formats tradeMonth as a month.
       if(dateType == 1){
           helper.setText(R.id.tv_time, DateUtil.convertDateFormat(item.tradeDate, "yyyyMMdd", "yyyy-MM-dd"))
       }else{
           helper.setText(R.id.tv_time, DateUtil.convertDateFormat(item.tradeMonth, "yyyyMM", "yyyy-MM"))
       }

        helper.setText(R.id.tvActNum,"${item.merActDevNum}户")

        val rvDetail = helper.getView<RecyclerView>(R.id.rvDetail)
        // A new inner adapter and layout manager on each bind keep a recycled row from showing
        // another period's entries.
        val adapter = ProductActTeamDetailAdapter()

        val manager = FullyLinearLayoutManager(mContext)
        rvDetail.layoutManager = manager
        rvDetail.adapter = adapter
        adapter.setNewData(item.productMerActList)
    }
}
