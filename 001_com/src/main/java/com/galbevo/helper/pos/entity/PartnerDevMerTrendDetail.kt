package com.galbevo.helper.pos.entity

/**
 * description  服务商最大商户趋势单条返回实体
 */
data class PartnerDevMerTrendDetail(
    var newActivateMonth: String = "",
    var newActivateCount: Int = 0,
    var tradeDate: String = ""
)
