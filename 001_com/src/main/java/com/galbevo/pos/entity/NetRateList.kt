/*
 * Keeps two reassignable mutable RateInfo lists, rateList and cardRateList, both required.
 */
package com.galbevo.pos.entity

data class NetRateList(
    var rateList: MutableList<RateInfo>,
    var cardRateList: MutableList<RateInfo>
)
