/*
 * Holds one detail row of the paged list in HandleSnDetailResult; snFlag, deviceTag and snStatus
 * each pair with a matching Msg text field.
 */
package com.galbevo.machine.entity

/**
 * Every parameter has a default, so it can be built with no arguments.
 */
data class HandleSnDetail(
        var transferNo: String = "",
        var buddyNo: String = "",
        var buddyName: String = "",
        var productType: Int = 0,
        var productName: String = "",
        var snFlagMsg: String = "",
        var buddyUrl: String = "",
        var deviceTag: Int = 0,
        var deviceTagMsg: String = "",
        var snFlag: Int = 0,
        var deviceNum: Int = 0,
        var snStatus: Int = 0,
        var snStatusMsg: String = "",
        var createDate: String = ""
)
