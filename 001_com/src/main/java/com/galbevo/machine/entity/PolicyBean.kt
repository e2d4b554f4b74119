package com.galbevo.machine.entity

/**
 * describe：政策列表
 */
data class PolicyBean(
        var policyName: String = "",
        var policyNo: String = "",
        var productType: Int = 0,//产品类型
        var policyType: Int = 0,//政策类型
        var policyTypeMsg: String = "",
        var fluxType: Int = 0,
        var fluxTypeMsg: String = ""
)
