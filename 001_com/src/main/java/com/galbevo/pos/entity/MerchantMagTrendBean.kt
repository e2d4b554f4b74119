/*
 * Immutable trend point: a date, a month and a Long amount.
 */
package com.galbevo.pos.entity

data class MerchantMagTrendBean(
    val tradeDate: String,
    val tradeMonth: String,
    val amount: Long
)
