/*
 * Shows each product config as a checkbox whose label is the product name and whose checked state
 * mirrors isSelect; the adapter never writes the box's state back into the bean.
 */
package com.galbevo.pos.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.pos.R
import com.galbevo.pos.entity.ProductConfigBean

class SupportProductAdapter : com.chad.library.adapter.base.BaseQuickAdapter<ProductConfigBean, BaseViewHolder>(R.layout.pos_rv_support_product_item) {

    override fun convert(helper: BaseViewHolder, item: ProductConfigBean) {
        helper.getView<CheckBox>(R.id.cbCheck).apply {
            text = item.productName.toString()
            isChecked = item.isSelect
        }

    }
}
