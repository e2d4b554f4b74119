package com.galbevo.helper.pos.entity

/**
 * description  服务商所有交易趋势单条返回实体
 */
data class PartnerTradeTrendDetail(
        var tradeMonth: String = "",
        var tradeDate: String = "",
        var tradeAmount: Long = 0
)
