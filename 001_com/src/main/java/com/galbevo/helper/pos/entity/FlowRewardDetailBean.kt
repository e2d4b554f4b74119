/*
 * One reward record per row; every field defaults, allowing no-argument construction.
 */
package com.galbevo.helper.pos.entity

data class FlowRewardDetailBean(
    var createDate: String = "",
    var merName: String = "",// 商户名称
    var merMobile: String = "",// 商户手机号
    var fluxProfitAmt: Long = 0 // 分润金额（分）
)
