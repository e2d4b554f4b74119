/*
 * Holds one statNum count tagged with a trade date or month.
 */
package com.galbevo.pos.entity

data class PartnerDevBuddyDetail(
        var statNum: Int = 0,
        var tradeDate: String = "",
        var tradeMonth: String = ""
)
