/*
 * Binds one store's part of an order detail: manager name and phone, delivery type, store name, a
 * nested list of sent SN strings, optional express rows, and dial and copy child clicks.
 */
package com.galbevo.mall.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.mall.R
import com.galbevo.mall.entity.OrderDetailBean

class DetailStoreAdapter : BaseQuickAdapter<OrderDetailBean, BaseViewHolder>(R.layout.mall_rv_order_detail_store_item) {
    override fun convert(helper: BaseViewHolder, item: OrderDetailBean) {
        helper.setText(R.id.tvStoreNameAndPhone, item.storeManager + "  " + item.storeManagerMobile)
            .setText(R.id.tvDeliveryType, item.deliveryTypeMsg)
            .setText(R.id.tvStoreName, item.storeName)
        val recyclerView = helper.getView<RecyclerView>(R.id.rvSnList)
        // Each bind gives the nested RecyclerView a new FullyLinearLayoutManager and a new
        // OrderDetailSnAdapter, so nothing carries over between recycled rows.
        recyclerView.layoutManager = FullyLinearLayoutManager(mContext)
        val orderDetailSnAdapter = OrderDetailSnAdapter()
        recyclerView.adapter = orderDetailSnAdapter
        // The SN section is hidden when sendSnList is empty.
        if (item.sendSnList.size == 0)
            helper.setGone(R.id.rlSn, false)
        else helper.setGone(R.id.rlSn, true)
        // Only deliveryType 1 can show the express rows, and each row appears only when its value
        // is non-empty. Every other type hides both rows.
        if (item.deliveryType.toInt() == 1) {
            helper.setText(R.id.tvExpressName, item.expressName.toString())
            helper.setText(R.id.tvExpressNo, item.expressNo.toString())
            if (item.expressName.isNullOrEmpty()) {
                helper.setGone(R.id.rlExpressName, false)
            } else helper.setGone(R.id.rlExpressName, true)
            if (item.expressNo.isNullOrEmpty()) {
                helper.setGone(R.id.rlExpressNo, false)
            } else helper.setGone(R.id.rlExpressNo, true)
        } else {
            helper.setGone(R.id.rlExpressName, false)
            helper.setGone(R.id.rlExpressNo, false)
        }
        orderDetailSnAdapter.setNewData(item.sendSnList)
        // flDial and flCopy report to the outer adapter's child-click listener, and the host
        // decides what to dial or copy.
        helper.addOnClickListener(R.id.flDial)
        helper.addOnClickListener(R.id.flCopy)
    }
}
