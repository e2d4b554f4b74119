package com.galbevo.mall.entity

import java.io.Serializable

/**
 * One product line of an order; prices in cents.
 */
data class ProductDetail(
    var productNo: String = "",
    var productName: String = "",
    var iconImg: String = "",
    var unitPrice: Long = 0,
    var productNum: Int = 0,
    var productAttributes: String? = null
) : Serializable
