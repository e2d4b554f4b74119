package com.galbevo.mall.entity

/**
 * One product of the mall's list; unitPrice in cents.
 */
data class CommodityBean(
    var productNo: String = "",
    var productName: String = "",
    var iconImg: String = "",
    var unitPrice: Int = 0
)
