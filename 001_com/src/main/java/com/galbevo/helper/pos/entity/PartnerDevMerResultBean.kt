package com.galbevo.helper.pos.entity

/**
 * description  服务商商拓机具返回实体
 */
data class PartnerDevMerResultBean(
    var newActivateCount: Int = 0,
    var activateList: MutableList<PartnerDevMerDetail> = mutableListOf()
)
