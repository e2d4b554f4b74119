/*
 * Binds one row of a product activation breakdown, showing the product name and the activation
 * count followed by the 户 unit suffix; ProductActAdapter nests this adapter inside each of its
 * rows.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.pos.R
import com.galbevo.pos.entity.ProductActBean

class ProductActDetailAdapter : BaseQuickAdapter<ProductActBean.ProductMerActListBean, BaseViewHolder>(R.layout.pos_item_product_act_detail) {
    override fun convert(helper: BaseViewHolder, item: ProductActBean.ProductMerActListBean) {
        helper.setText(R.id.tvProductName, item.productTypeMsg)
        helper.setText(R.id.tvAmount, "${item.productMerActNum}户")
    }
}
