/*
 * One transaction type's amount, as listed in IncomeDetailList.transList entries.
 */
package com.galbevo.helper.pos.entity

data class IncomeDetail(
    var transType: Int = 0, // 交易指令
    var transName: String = "", // 交易名称
    var profitAmount: Long = 0 // 分润金额（分）
)
