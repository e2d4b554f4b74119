/*
 * Binds read-only order-confirmation rows showing name, attributes, unit price, quantity, image
 * and a store line. The store line is hidden when storeList is null or empty, shows the fixed
 * multi-warehouse text when it holds more than one store, and otherwise shows the first store's
 * name, or an empty string when that name is null.
 */
package com.galbevo.mall.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.mall.R
import com.galbevo.mall.entity.ShopCarBean

/**
 * 确认订单
 */
class ShopCarOrderAdapter : BaseQuickAdapter<ShopCarBean, BaseViewHolder>(R.layout.mall_rv_shop_car_order_item) {
    override fun convert(helper: BaseViewHolder, item: ShopCarBean) {
        // 商品名
        helper.setText(R.id.tvGoodsName, item.productName.toString())
            .setText(R.id.tvSpecs, item.productAttributes.toString())
            .setText(R.id.tvTotalAmount, CommonUtil.formatMoneyLong(item.unitPrice).toString())
            .setText(R.id.tvGoodsNum, item.productNum.toString())

        val ivPhoto = helper.getView<ImageView>(R.id.ivPhoto)
        ImageLoader.loadRoundImage(item.iconImg, ivPhoto, mContext.resources.getDimension(R.dimen.dp_8).toInt())
        //门店
        val llStore = helper.getView<View>(R.id.llStore)
        val tvStore = helper.getView<TextView>(R.id.tvStore)
        if (item.storeList != null && item.storeList?.size != 0) {
            llStore.visibility = View.VISIBLE
            if ((item.storeList?.size ?: 0) > 1) {
                tvStore.text = "订单存在2个发货仓库"
            } else {
                // Reached only when storeList has exactly one element, so index 0 exists.
                tvStore.text = item.storeList!![0].storeName ?: ""
            }
        } else {
            llStore.visibility = View.GONE
        }
    }
}
