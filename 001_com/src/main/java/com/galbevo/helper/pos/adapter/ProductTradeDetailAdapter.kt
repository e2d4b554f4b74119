/*
 * Binds one product's label and formatted trade amount inside a ProductTradeAdapter row; it sets
 * no click handling of its own, because ProductTradeAdapter attaches the listener that opens the
 * trade details.
 */
package com.galbevo.helper.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.entity.ProductTradeBean

class ProductTradeDetailAdapter : BaseQuickAdapter<ProductTradeBean.ProductTradeListBean, BaseViewHolder>(R.layout.helper_pos_item_product_trade_detail) {


    override fun convert(helper: BaseViewHolder, bean: ProductTradeBean.ProductTradeListBean) {
        helper.setText(R.id.tvProductName, bean.productTypeMsg)
        helper.setText(R.id.tvAmount, CommonUtil.formatYuanSuffixLong(bean.productTradeAmt))

    }


}
