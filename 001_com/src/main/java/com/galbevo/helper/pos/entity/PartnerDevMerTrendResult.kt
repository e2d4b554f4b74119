package com.galbevo.helper.pos.entity

/**
 * description  服务商最大商户趋势返回实体
 */
data class PartnerDevMerTrendResult(
    var activateList: MutableList<PartnerDevMerTrendDetail> = mutableListOf()
)
