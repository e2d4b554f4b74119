/*
 * Pairs a total amount with its trend points; each default list is newly created per instance.
 */
package com.galbevo.pos.entity

data class MerchantMagTrendResult (
    var tradeTotalAmount:Long = 0L,
    var tradeList:MutableList<MerchantMagTrendBean> = arrayListOf()
)
