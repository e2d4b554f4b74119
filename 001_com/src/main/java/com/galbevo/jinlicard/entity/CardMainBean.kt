/*
 * Mutable data holder for a card summary: item counts, several Long amounts, the query month and
 * type, and a list of CardOrderNumBean entries.
 */
package com.galbevo.jinlicard.entity

data class CardMainBean(
    var svipFlag: Int,
    var buddyUrl: String,
    var mobile: String,
    var allNum: Int,
    var boundNum: Int,
    var unboundNum: Int,
    var queryMonth: String,
    var queryType: Int,
    var profitAmt: Long,
    var fansAmt: Long,
    var payAmt: Long,
    var loanAmt: Long,
    var commAmt: Long,
    var orderList: MutableList<CardOrderNumBean>
)
