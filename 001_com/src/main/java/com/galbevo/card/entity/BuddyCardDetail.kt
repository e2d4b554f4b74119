/*
 * Carries a buddy's number and name, their current and earlier agency level with a level message,
 * and four Long amounts.
 */
package com.galbevo.card.entity

data class BuddyCardDetail(
    var buddyNo: String = "",
    var buddyName: String = "",
    var agencyLevel: Int = 0,
    var agencyLevelMsg: String = "",
    var beforeAmount: Long = 0,
    var nextAmount: Long = 0,
    var totalAmount: Long = 0,
    var monthAmount: Long = 0,
    var beforeLevel: Int = 0
)
