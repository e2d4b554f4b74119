/*
 * Binds one order detail line: the icon, the product name, the unit price in yuan, the quantity
 * with an x prefix (2 becomes x2) and the attributes.
 */
package com.galbevo.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.mall.R
import com.galbevo.mall.entity.ProductDetail

class ProductListAdapter : BaseQuickAdapter<ProductDetail, BaseViewHolder>(R.layout.mall_item_product_list) {
    override fun convert(helper: BaseViewHolder, item: ProductDetail) {
        ImageLoader.loadImage(item.iconImg, helper.getView(R.id.ivImg))
        helper.setText(R.id.tvProductName, item.productName)
        helper.setText(R.id.tvPrice, CommonUtil.formatYuan(item.unitPrice))
        helper.setText(R.id.tvNum, "x${item.productNum}")
        // A null productAttributes is replaced by an empty string.
        helper.setText(R.id.tvProductAttributes,if (item.productAttributes == null) "" else item.productAttributes)
    }
}
