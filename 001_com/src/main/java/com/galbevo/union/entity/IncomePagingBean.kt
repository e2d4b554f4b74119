package com.galbevo.union.entity

/**
 * 收支明细分页, with the month's income and expense totals (in cents).
 */
data class IncomePagingBean<T>(
    var datas: MutableList<T> = mutableListOf(),
    var totalCount: Int = 0,
    var incomeAmt: Long = 0,
    var expensesAmt: Long = 0
)
