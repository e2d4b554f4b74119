package com.galbevo.helper.machine.entity

/**
 * 机具回拨记录
 */
data class MachineBackRecord(
        var buddyName: String = "",
        var buddyNo: String = "",
        var machineType: Int = 0,
        var operateDate: String = "",
        var productName: String = "",
        var productType: Int = 0,
        var snNo: String = "",
        var transferEmpName: String = "",
        var transferEmpNo: String = "",
        var policyNo: String = "",
        var policyName: String = "",
        var productFlag: Int = 0,
        var productFlagMsg: String = "",
        var rateName: String = ""
)
