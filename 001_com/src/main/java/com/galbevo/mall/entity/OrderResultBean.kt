package com.galbevo.mall.entity

/**
 * The order a purchase created; it is paid next.
 */
data class OrderResultBean(
    var orderNo: String = ""
)
