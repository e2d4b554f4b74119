package com.galbevo.mall.entity

/**
 * One order of the list. orderStatus: 0 waiting for payment, 1 payment in progress, 2 paid, 3
 * payment failed. Amounts in cents.
 */
data class OrderListBean(
    var orderNo: String = "",
    var createDate: String = "",
    var orderStatus: Int = 0,
    var actPayAmount: Long = 0,
    var orderDetailList: List<ProductDetail> = ArrayList()
)
