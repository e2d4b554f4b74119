/*
 * Holds one trend point: a newActivateCount with its month and trade date.
 */
package com.galbevo.pos.entity

data class PartnerDevMerTrendDetail(
    var newActivateMonth: String = "",
    var newActivateCount: Int = 0,
    var tradeDate: String = ""
)
