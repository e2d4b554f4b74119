/*
 * Groups IncomeDetail entries per period; incomeAmount is stored, not summed from transList.
 */
package com.galbevo.helper.pos.entity

data class IncomeDetailList(
    var tradeMonth: String = "", // 交易月份
    var tradeDate: String = "", // 交易日期
    var incomeAmount: Long = 0, // 收益金额
    var transList: List<IncomeDetail> = arrayListOf()
)
