/*
 * Pairs the card, team and team bonus amounts with their message strings, and adds a card time and
 * an overall total.
 */
package com.galbevo.card.entity

data class CardProfitBean(
        var cardTotalAmountMsg: String = "",
        var cardTotalAmount: Long = 0,
        var teamTotalAmountMsg: String = "",
        var teamTotalAmount: Long = 0,
        var teamBonusAmountMsg: String = "",
        var teamBonusAmount: Long = 0,
        var cardTime: String = "",
        var totalAmount: Long = 0
)
