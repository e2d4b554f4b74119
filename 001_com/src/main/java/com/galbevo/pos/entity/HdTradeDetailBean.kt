/*
 * Immutable record of one trade, with its amount stored as a Long.
 */
package com.galbevo.pos.entity

data class HdTradeDetailBean(
    val transRecordNo: String,
    val tradeAmount: Long,
    val tradeRemark: String,
    val createDate: String,
    val desc: String,
    val accountType: Int
)
