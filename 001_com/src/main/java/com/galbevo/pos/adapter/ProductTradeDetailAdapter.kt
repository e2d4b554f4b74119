/*
 * Binds each ProductTradeListBean to one pos_item_product_trade_detail row. tvProductName gets
 * productTypeMsg, and tvAmount gets productTradeAmt formatted through formatYuanSuffixLong.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.formatYuanSuffixLong
import com.galbevo.pos.R
import com.galbevo.pos.entity.ProductTradeBean

class ProductTradeDetailAdapter : BaseQuickAdapter<ProductTradeBean.ProductTradeListBean, BaseViewHolder>(R.layout.pos_item_product_trade_detail) {
    override fun convert(helper: BaseViewHolder, item: ProductTradeBean.ProductTradeListBean) {
        helper.setText(R.id.tvProductName, item.productTypeMsg)
        helper.setText(R.id.tvAmount, item.productTradeAmt.formatYuanSuffixLong())
    }
}
