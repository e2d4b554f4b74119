/*
 * Immutable record of one bonus amount with its type and month.
 */
package com.galbevo.union.entity

data class BonusBeans(
    val bAmt: Long,
    val bonusType: Int,
    val bonusTypeName: String,
    val tradeMonth: String,
)
