/*
 * Pairs a list of BonusBeans entries with one Long dirAmt total.
 */
package com.galbevo.union.entity

data class HomeDirectProfitBean(
    val bonusBeans: List<BonusBeans>,
    val dirAmt: Long
)
