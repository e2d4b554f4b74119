/*
 * Describes one rate entry; every property has a default, so Kotlin also generates a no-argument
 * constructor.
 */
package com.galbevo.pos.entity

data class RateInfo(
        var rateName: String = "",
        var rateId: String = "",
        var productType: Int = 0,
        var rateAmount: Long = 0L,
        var rateNo: String = "",
        var rateFlag: Int = 0
)
