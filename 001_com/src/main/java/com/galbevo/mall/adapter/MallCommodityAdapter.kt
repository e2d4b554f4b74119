/*
 * Binds commodity cards, each with a rounded icon, the product name and the unit price formatted
 * by CommonUtil.formatMoney.
 */
package com.galbevo.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.mall.R
import com.galbevo.mall.entity.CommodityBean

/**
 * 商品列表
 */
class MallCommodityAdapter : BaseQuickAdapter<CommodityBean, BaseViewHolder>(R.layout.mall_item_commodity) {
    override fun convert(helper: BaseViewHolder, item: CommodityBean) {
        // The corner radius is the dp_8 dimension in pixels, truncated to Int by toInt().
        ImageLoader.loadRoundImage(
            item.iconImg,
            helper.getView(R.id.ivCommodity),
            mContext.resources.getDimension(R.dimen.dp_8).toInt()
        )
        helper.setText(R.id.tvProductName, item.productName)
        helper.setText(R.id.tvAmount, CommonUtil.formatMoney(item.unitPrice))
    }
}
