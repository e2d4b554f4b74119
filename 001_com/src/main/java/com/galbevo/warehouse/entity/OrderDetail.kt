/*
 * Holds one order's details as a mutable data class: receiver, store, product and quantity,
 * delivery and dispatch state, courier data, and two lists of machine serial/label entries. Every
 * property has a default, so an instance can be built with no arguments and filled in later. It
 * implements Serializable, so Java serialization writes the list elements as well.
 */
package com.galbevo.warehouse.entity

import java.io.Serializable

/**
 * Delivery type and send status each pair an int code with a message string. The generated equals
 * and hashCode cover all 21 vars, so mutating an instance changes its hash.
 */
data class OrderDetail(
    /**
     * 收货地址
     */
    var address: String = "",

    /**
     * 下单日期
     */
    var createDate: String = "",

    /**
     * 配送的机器列表
     */
    var deliveMachineLabelList: List<MachineSnAndLabel> = emptyList(),

    /**
     * 配送类型
     */
    var deliveryType: Int = 0,

    /**
     * 配送类型
     */
    var deliveryTypeMsg: String = "",

    /**
     * 当前快递名称
     */
    var expressName: String = "",

    /**
     * 当前快递单号
     */
    var expressNo: String = "",

    /**
     * 订单编号
     */
    var orderNo: String = "",

    /**
     * 订单备注
     */
    var orderRemark: String = "",

    /**
     * 商品名称
     */
    var productName: String = "",

    /**
     * 商品数量
     */
    var productNum: Int = 0,

    /**
     * 商品类型
     */
    var productType: Int = 0,

    /**
     * 收货人名称
     */
    var recieverName: String = "",

    /**
     * 收货人手机号
     */
    var recieverPhone: String = "",

    /**
     * 发货状态
     */
    var sendStatus: Int = 0,

    /**
     * 发货状态说明
     */
    var sendStatusMsg: String = "",

    /**
     * 子sn号
     */
    var snNos: String = "",

    /**
     * 用户所属门店名字
     */
    var storeName: String = "",


    /**
     * 用户所属门店id
     */
    var storeNo: String = "",

    /**
     * 选择调拨的机器列表
     */
    var swapMachineLabelList: List<MachineSnAndLabel> = emptyList(),

    /**
     * 订单更新日期
     */
    var updateDate: String = ""

) : Serializable {

}
