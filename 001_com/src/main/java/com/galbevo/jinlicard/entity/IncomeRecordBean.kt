/*
 * Holds a trade date, its day amount and that date's DayIncomeBean entries.
 */
package com.galbevo.jinlicard.entity

data class IncomeRecordBean(
    var tradeDate: String,
    var dayAmount: Long,
    var transList: MutableList<DayIncomeBean>
)
