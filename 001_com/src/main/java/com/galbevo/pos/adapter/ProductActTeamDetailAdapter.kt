/*
 * Binds the same product name and 户-suffixed activation count as ProductActDetailAdapter, but into
 * the team detail layout pos_item_product_act_team_detail.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.pos.R
import com.galbevo.pos.entity.ProductActBean

class ProductActTeamDetailAdapter : BaseQuickAdapter<ProductActBean.ProductMerActListBean, BaseViewHolder>(R.layout.pos_item_product_act_team_detail) {

    override fun convert(helper: BaseViewHolder, item: ProductActBean.ProductMerActListBean) {
        helper.setText(R.id.tvProductName, item.productTypeMsg)
        helper.setText(R.id.tvAmount, "${item.productMerActNum}户")
    }
}
