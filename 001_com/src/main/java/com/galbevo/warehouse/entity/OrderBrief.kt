/*
 * Row model for a warehouse pickup list that also serves as a multi-type adapter entity. Shipped
 * and unshipped rows can therefore use different layouts. It is Serializable, so a whole order,
 * with its swapMachineLabelList and any loaded orderDetail, can travel in an Intent or Bundle.
 */
package com.galbevo.warehouse.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * One pickup order of a warehouse (orderType 1 mall order, 2 own application). Its item type is
 * sendStatus: 0 not shipped, 1 shipped. orderDetail and isShowDetail belong to the list: the detail
 * is loaded when the row is first opened.
 */
data class OrderBrief(
    var orderNo: String = "",
    var orderType: Int = 0,
    var createDate: String = "",
    var buddyNo: String = "",
    var buddyName: String = "",
    var productType: Int = 0,
    var productName: String = "",
    var productNum: Int = 0,
    var sendStatus: Int = 0,
    var swapMachineLabelList: ArrayList<MachineSnAndLabel> = arrayListOf(),
    var orderDetail: OrderDetail? = null,
    var isShowDetail: Boolean = false
) : Serializable, MultiItemEntity {
    override fun getItemType(): Int = sendStatus
}
