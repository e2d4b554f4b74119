/*
 * Mutable record of one income entry; every field has a default, so an instance can be built with
 * no arguments and filled in later.
 */
package com.galbevo.pos.entity

data class IncomeDetail(
    var transType: Int = 0,
    var transName: String = "",
    var profitAmount: Long = 0,
    var transRecordNo: String = "",
    var buddyNo: String = "",
    var buddyName: String = "",
    var agencyLevel: Int = 0,
    var agencyLevelMsg: String = "",
    var beforeAmount: Long =0,
    var nextAmount: Long =0,
    var totalAmount: Long =0,
    var monthAmount: Long =0,
    var beforeLevel: Int =0

)
