/*
 * Shows each SN string in tvSn. It serves as the nested list inside DetailStoreAdapter rows.
 */
package com.galbevo.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.mall.R

class OrderDetailSnAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.mall_item_order_detail_sn) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tvSn, item)
    }
}
