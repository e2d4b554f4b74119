package com.galbevo.helper.pos.entity

/**
 * description  服务商所有交易分润趋势返回实体
 */
data class PartnerTradeTrendResult(
        var profitList: MutableList<PartnerTradeTrendDetail> = mutableListOf()
)
