package com.galbevo.pos.entity

/**
 * 购买超级会员详情 🍓
 */
data class BuySvipDetailBean(
    var vipAmount: Long,
    var partnerCode: String,
    var merNo: String,
    var merName: String,
    var vipName: String,
    var vipNo: String
)
