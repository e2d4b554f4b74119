/*
 * Binds each order to a card showing the creation time, a status label, the total item count, the
 * paid amount and a nested ProductListAdapter of its detail lines. The pay button is hidden on
 * every bind and shown again only for status 0.
 */
package com.galbevo.mall.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.mall.R
import com.galbevo.mall.entity.OrderListBean

/**
 * 订单列表
 */
class OrderListAdapter : BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.mall_item_order) {
    override fun convert(helper: BaseViewHolder, item: OrderListBean) {
        // flPay is hidden first, so a recycled card from an unpaid order does not keep the button.
        showPayButton(helper)
        helper.setText(R.id.tvCreateTime, item.createDate)
        // Statuses 0 to 3 each set a label and a color, and status 3 uses the lighter text color.
        when (item.orderStatus) {
            0 -> {
                helper.setText(R.id.tvStatus, "等待付款")
                helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.common_nav_blue))
                helper.setGone(R.id.flPay, true)
            }
            1 -> {
                helper.setText(R.id.tvStatus, "支付处理中")
                helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.common_nav_blue))
            }
            2 -> {
                helper.setText(R.id.tvStatus, "交易成功")
                helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.common_nav_blue))
            }
            3 -> {
                helper.setText(R.id.tvStatus, "支付失败")
                helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
            }
        }
        //从订单详情中获取共计商品数量
        var totleNum = 0
        // Sums productNum over the detail lines. For example, lines of 2 and 3 give 共5件商品.
        item.orderDetailList.forEach {
            totleNum += it.productNum
        }

        helper.setText(R.id.tvNum, "共${totleNum}件商品 实付金额：")
        helper.setText(R.id.tvAmount, CommonUtil.formatYuan(item.actPayAmount))
        val rvList = helper.getView<RecyclerView>(R.id.rvList)
        // Touches on the nested list go to the card's itemView, so pressing on the products still
        // acts on the card. The listener returns whatever itemView.onTouchEvent returns.
        rvList.setOnTouchListener { _, event ->
            helper.itemView.onTouchEvent(event)
        }
        val productListAdapter = ProductListAdapter()
        rvList.layoutManager = FullyLinearLayoutManager(mContext)
        rvList.adapter = productListAdapter
        // Nested scrolling is off, so the inner list does not scroll apart from the outer list.
        rvList.isNestedScrollingEnabled = false
        productListAdapter.setNewData(item.orderDetailList)
        helper.addOnClickListener(R.id.flPay)
    }

    /**
     * Sets flPay to GONE for the given holder.
     */
    fun showPayButton(helper: BaseViewHolder){
        helper.setGone(R.id.flPay,false)
    }
}
