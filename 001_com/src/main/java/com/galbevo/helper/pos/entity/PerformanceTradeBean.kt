/*
 * A plain holder with no logic; tradeAmt is 0 until it is assigned.
 */
package com.galbevo.helper.pos.entity

/** One product's trade amount (cents) in a performance summary. */
class PerformanceTradeBean {
    var productName: String? = null
    var productType: Int = 0
    var tradeAmt: Long = 0
}
