/*
 * Groups BuddyDataBean entries under a rank, rank name and amount text.
 */
package com.galbevo.union.entity

data class BuddyGroupBean(
    val rank: String,
    val rankName: String,
    val tradeAmountStr: String,
    val dataBanes: List<BuddyDataBean>
)
