package com.galbevo.helper.pos.entity

/**
 * description 服务商详情交易列表返回实体
 */
data class PartnerTradeResult(
    var tradeTotalAmount: Long = 0,
    var tradeList: MutableList<PartnerTradeDetail> = mutableListOf()
)
