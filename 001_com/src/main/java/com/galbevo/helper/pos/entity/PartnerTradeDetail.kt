package com.galbevo.helper.pos.entity

/**
 * description 服务商详情交易列表返回实体
 */
data class PartnerTradeDetail(

        var productType: Int = 0,
        var productName: String = "",
        var tradeAmount: Long = 0
)
