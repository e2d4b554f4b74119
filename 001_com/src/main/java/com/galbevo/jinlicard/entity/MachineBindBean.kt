/*
 * Holds one merchant-to-device binding record with status codes, their messages, timestamps and
 * trade amounts.
 */
package com.galbevo.jinlicard.entity

/**
 * Equality and copy cover all thirteen non-null var properties.
 */
data class MachineBindBean(
    var merNo: String,
    var snNo: String,
    var merName: String,
    var merRealName: String,
    var merMobile: String,
    var activeStatus: Int,
    var activeStatusMsg: String,
    var regTime: String,
    var bindTime: String,
    var monthTradeAmt: Long,
    var allTradeAmt: Long,
    var productType: Int,
    var productTypeMsg: String

)
