/*
 * Holds one trend point: month and date strings plus a trade amount.
 */
package com.galbevo.pos.entity

data class PartnerTradeTrendDetail(
    var tradeMonth:String ="",
    var tradeDate:String ="",
    var tradeAmount:Long =0
)
