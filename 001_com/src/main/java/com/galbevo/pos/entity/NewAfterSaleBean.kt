package com.galbevo.pos.entity

/**
 * Status and type fields are plain Ints; every String field is non-null and must be supplied.
 */
data class NewAfterSaleBean(
    var buddyNo: String, //伙伴编号
    var orderStatus: Int,
    var snType: Int,
    var productType: Int,
    var deliveryType: String, //物流快递名称
    var productTypeMsg: String, //售后类型名称
    var renewRecNo: String, //订单号
    var marSnNo: String, //sn
    var operateDesc: String, //处理结果
    var applyDate: String //售后日期
)
