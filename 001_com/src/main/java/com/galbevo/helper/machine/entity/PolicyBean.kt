/*
 * Policy fields, each defaulting to an empty string or zero when omitted.
 */
package com.galbevo.helper.machine.entity

data class PolicyBean(
        var policyName: String = "",
        var policyNo: String = "",
        var productType: Int = 0,
        var policyType: Int = 0,
        var policyTypeMsg: String = ""
)
