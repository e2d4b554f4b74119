/*
 * Pairs a total trade amount with a list of per-product trade details, empty by default.
 */
package com.galbevo.pos.entity

data class PartnerTradeResult(
    var tradeTotalAmount: Long = 0,
    var tradeList: List<PartnerTradeDetail> = ArrayList()
)
