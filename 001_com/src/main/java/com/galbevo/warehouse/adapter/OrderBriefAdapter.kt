/*
 * Renders order summaries in two layouts chosen by each OrderBrief's item type: type 0 exposes a
 * send button, and type 1 has an expandable detail block with a copy button and an SN list.
 * convert builds the shared header text for both types, then the type-specific part. For type 1
 * rows that carry an orderDetail it nests a SnAdapter, fed either from labelled machine records or
 * from a comma-separated SN string through parseSnList. Clicks go out as item-child clicks for the
 * owner to handle.
 */
package com.galbevo.warehouse.adapter

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.widget.FullyLinearLayoutManager
import com.galbevo.warehouse.R
import com.galbevo.warehouse.entity.MachineSnAndLabel
import com.galbevo.warehouse.entity.OrderBrief

class OrderBriefAdapter(datas: MutableList<OrderBrief>) :
    BaseMultiItemQuickAdapter<OrderBrief, BaseViewHolder>(datas) {

    init {
        addItemType(0, R.layout.warehouse_item_no_send_list)
        addItemType(1, R.layout.warehouse_item_send_list)
    }

    //a,b,c解析sn
    fun parseSnList(snStr: String): List<MachineSnAndLabel> {
        // Splits on commas and drops empty pieces without trimming: "A,,B," gives A and B, and an
        // empty input gives an empty list.
        val list: MutableList<MachineSnAndLabel> = arrayListOf()
        if (!TextUtils.isEmpty(snStr)) {
            val machineSnStr = snStr.split(",")
            for (machineSnOne in machineSnStr) {
                if (!TextUtils.isEmpty(machineSnOne)) {
                    list.add(MachineSnAndLabel(machineSn = machineSnOne))
                }
            }
        }
        return list
    }

    override fun convert(helper: BaseViewHolder, item: OrderBrief) {
        helper.setText(R.id.tvTime, item.createDate)
        // Product type 20 replaces the name and quantity with per-label counts from
        // buildSwapSummary.
        val productAndNumStr = if (item.productType == 20) {
            //产品类型为换新机
            val list = item.swapMachineLabelList
            buildSwapSummary(list)
        } else {
            "${item.productName}  ${item.productNum}台   "
        }
        // Order type 1 or 2 appends its source label; any other type appends only spaces.
        helper.setText(R.id.tvProductNameAndNum, productAndNumStr +
                "  ${
                    when(item.orderType){
                        1 -> "商城下单"
                        2 -> "自主申请"
                        else -> ""
                    }
                }")
        helper.setText(R.id.tvOrderUser, "${item.buddyName} ${item.buddyNo}")
        helper.setText(R.id.tvOrderNo, item.orderNo.toString())
        when (helper.itemViewType) {
            0 -> {
                helper.addOnClickListener(R.id.flSend)
            }
            1 -> {
                helper.addOnClickListener(R.id.rlPack)
                helper.addOnClickListener(R.id.flCopy)
                // isShowDetail shows the detail block when true and hides it otherwise, with the
                // arrow pointing up when shown and down when hidden.
                helper.setGone(R.id.llDetail, item.isShowDetail)
                if (item.isShowDetail) {
                    helper.setImageResource(R.id.ivPack, R.drawable.common_ic_big_top_arrow)
                } else {
                    helper.setImageResource(R.id.ivPack, R.drawable.common_ic_big_down_arrow)
                }
                // With no orderDetail, the receiver, address, delivery and SN views are not set in
                // this bind.
                item.orderDetail?.let { orderDetail ->
                    helper.setText(
                        R.id.tvRecieverName,
                        "${orderDetail.recieverName}  ${orderDetail.recieverPhone}"
                    )
                    helper.setText(R.id.tvAddress, orderDetail.address)
                    helper.setText(R.id.tvDeliveryType, orderDetail.deliveryTypeMsg)
                    val rvList = helper.getView<RecyclerView>(R.id.rvList)
                    // A fresh layout manager and SnAdapter are attached on every bind of such a
                    // row.
                    rvList.layoutManager = FullyLinearLayoutManager(mContext)
                    val snAdapter = SnAdapter()
                    rvList.adapter = snAdapter
                    if (item.productType == 20) {
                        snAdapter.setNewData(orderDetail.deliveMachineLabelList)
                    } else {
                        snAdapter.setNewData(parseSnList(orderDetail.snNos))
                    }
                }
            }
        }
    }

    fun buildSwapSummary(swapMachineLabelList: ArrayList<MachineSnAndLabel>): String {
        // Groups records by machineLabel and reports only labels 1 and 2, each with its count:
        // labels [1, 1, 2] give the label-1 text with 2 units followed by the label-2 text with 1,
        // and other labels add nothing.
        val kmGroup = swapMachineLabelList.groupBy { it.machineLabel }

        return buildString {
            if (kmGroup.containsKey(1)) {
                append("快钱大POS  ${kmGroup[1]?.size ?: 0}台  ")
            }
            if (kmGroup.containsKey(2)) {
                append("电签POS  ${kmGroup[2]?.size ?: 0}台")
            }
        }
    }
}
