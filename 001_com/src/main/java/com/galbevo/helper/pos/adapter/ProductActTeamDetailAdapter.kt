/*
 * Binds ProductMerActListBean rows exactly as ProductActDetailAdapter does, product type message
 * and count with 户, but inflates the team detail layout.
 */
package com.galbevo.helper.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.ProductActBean

class ProductActTeamDetailAdapter : BaseQuickAdapter<ProductActBean.ProductMerActListBean, BaseViewHolder>(R.layout.helper_pos_item_product_act_team_detail) {
    override fun convert(helper: BaseViewHolder, item: ProductActBean.ProductMerActListBean) {
        helper.setText(R.id.tvProductName,item.productTypeMsg)
        helper.setText(R.id.tvAmount,item.productMerActNum.toString()+"户")

    }

}
