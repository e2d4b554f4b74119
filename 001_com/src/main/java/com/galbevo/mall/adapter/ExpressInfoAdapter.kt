/*
 * Binds each OrderDetailBean to a row that shows only its express name and express number, both
 * passed through toString() before display.
 */
package com.galbevo.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.mall.R
import com.galbevo.mall.entity.OrderDetailBean

class ExpressInfoAdapter : BaseQuickAdapter<OrderDetailBean, BaseViewHolder>(R.layout.mall_rv_express_info) {
    override fun convert(helper: BaseViewHolder, item: OrderDetailBean) {
        helper.setText(R.id.tvExpressName, item.expressName.toString())
            .setText(R.id.tvExpressNo, item.expressNo.toString())
    }
}
