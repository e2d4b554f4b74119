/*
 * Holds one page of profit results: paging counters and profit totals, with that page's rows in
 * datas.
 */
package com.galbevo.pos.entity

/**
 * Fields ending in Amt are Long, while Num and Count fields are Int; none has a default, so every
 * value must be passed.
 */
data class PagingProfitBean(
    val pageIndex: Int,
    val pageSize: Int,
    val pageCount: Int,//总页数
    val totalCount: Int,
    val respType: Int,
    val leaveTradeAmt: Long,
    val estProfitDayAmt: Long,
    val estProfitDayNum: Int,
    val estProfitMonthAmt: Long,
    val estProfitMonthNum: Int,
    val profitAmt: Long,
    val profitTradeAmt: Long,
    val actAmt: Long,
    val datas: MutableList<DirectExpectProfitBean>
)
