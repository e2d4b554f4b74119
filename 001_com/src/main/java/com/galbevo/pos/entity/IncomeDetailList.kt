/*
 * Pairs a month, date and income amount with a list of IncomeDetail entries.
 */
package com.galbevo.pos.entity

data class IncomeDetailList(
        var tradeMonth: String = "",
        var tradeDate: String = "",
        var incomeAmount: Long = 0,
        var transList: MutableList<IncomeDetail> = arrayListOf()
)
