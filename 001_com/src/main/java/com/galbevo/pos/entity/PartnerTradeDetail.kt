/*
 * Holds one product's type, name and trade amount, defaulting to zero or empty.
 */
package com.galbevo.pos.entity

data class PartnerTradeDetail(
    var productType:Int =0,

    var productName:String ="",

    var tradeAmount:Long = 0
)
