/*
 * Holds one reward row: the card and loan times, a buddy name, a mobile and a Long reward amount.
 */
package com.galbevo.card.entity

data class CardProfitDetailBean(
        var nucCardTime: String = "",
        var nucLoanTime: String = "",
        var buddyName: String = "",
        var mobile: String = "",
        var rewardAmount: Long = 0
)
