/*
 * Immutable record of Long amounts and a trade count over a start–end date span.
 */
package com.galbevo.union.entity

data class DirectExpectProfitBean(
    val statStartDate: String,
    val statEndDate: String,
    val profitAmt: Long,
    val tradeAmt: Long,
    val tradeNum: Int,
    val showFlag: Int
)
