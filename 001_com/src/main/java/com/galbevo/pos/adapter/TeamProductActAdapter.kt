/*
 * Lists team device activations per day or per month, and each row nests a
 * ProductActTeamDetailAdapter list of per-product entries. A dateType of 1 formats tradeDate from
 * yyyyMMdd; any other value formats tradeMonth from yyyyMM. The row also shows the activated count
 * followed by 户.
 */
package com.galbevo.pos.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.pos.R
import com.galbevo.pos.entity.ProductActBean

class TeamProductActAdapter(var dateType: Int) : BaseQuickAdapter<ProductActBean, BaseViewHolder>(R.layout.pos_item_product_act) {

    override fun convert(helper: BaseViewHolder, item: ProductActBean) {
        if (dateType == 1) helper
                .setText(R.id.tv_time, DateUtil.convertDateFormat(item.tradeDate, "yyyyMMdd", "yyyy-MM-dd")) else helper
                .setText(R.id.tv_time, DateUtil.convertDateFormat(item.tradeMonth, "yyyyMM", "yyyy-MM"))
        helper
                .setText(R.id.tvActNum, item.merActDevNum.toString() + "户")
        val rvDetail = helper.getView<RecyclerView>(R.id.rvDetail)
        // The inner adapter and layout manager are recreated on each bind, so a recycled row shows
        // only this item's product list.
        val detailAdapter: BaseQuickAdapter<ProductActBean.ProductMerActListBean, BaseViewHolder> = ProductActTeamDetailAdapter()
        rvDetail.layoutManager = FullyLinearLayoutManager(mContext)
        rvDetail.adapter = detailAdapter
        detailAdapter.setNewData(item.productMerActList)
        // The vBg view is removed on the last row and kept visible on all the others.
        if (helper.adapterPosition == data.size - 1) {
            helper.setGone(R.id.vBg, false)
        } else helper.setGone(R.id.vBg, true)
    }
}
