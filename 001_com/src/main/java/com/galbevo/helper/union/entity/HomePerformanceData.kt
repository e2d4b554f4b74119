/*
 * Holds three Long amounts and two Int counts, each defaulting to zero; unlike the icon classes,
 * it is not Serializable.
 */
package com.galbevo.helper.union.entity

data class HomePerformanceData(
    var tradeAmt: Long = 0L,
    var cardAmt: Long = 0L,
    var paymentAmt: Long = 0L,
    var teamDevMerNum: Int = 0,
    var buyVipNum: Int = 0
)
