/*
 * One count per productType with its name; fields default to zero or empty.
 */
package com.galbevo.helper.pos.entity

data class PartnerDevMerDetail(
    var productType: Int = 0, // 业务类型
    var productName: String = "", // 业务名称
    var newActivateNum: Int = 0 // 获客新增头寸
)
