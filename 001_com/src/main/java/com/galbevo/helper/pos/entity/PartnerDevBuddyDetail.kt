/*
 * One chart point: a count against a date or month string.
 */
package com.galbevo.helper.pos.entity

data class PartnerDevBuddyDetail(
    var statNum: Int = 0, // 下级伙伴数量
    var tradeDate: String = "", // 交易日期
    var tradeMonth: String = "" // 交易月份
)
