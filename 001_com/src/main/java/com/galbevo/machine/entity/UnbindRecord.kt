/*
 * Data class of unbind request fields, each defaulting to an empty string or 0.
 */
package com.galbevo.machine.entity

data class UnbindRecord(
    var merNo: String = "",
    var merName: String = "",
    var merMobile: String = "",
    var reviseStatus: Int = 0,
    var reviseStatusMsg: String = "",
    var unProductType: Int = 0,
    var unProductTypeMsg: String = "",
    var unMerSnNo: String = "",
    var applyTime: String = "",
    var auditTime: String = "",
    var auditRemark: String = "",
    var unRemark: String = ""
)
