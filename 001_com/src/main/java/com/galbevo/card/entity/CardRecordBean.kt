/*
 * Holds one card application record as plain string fields, with no behaviour beyond what a Kotlin
 * data class generates.
 */
package com.galbevo.card.entity

/**
 * All nineteen properties are mutable non-null strings defaulting to "", so a no-argument instance
 * is possible; equals, hashCode, toString and copy cover every one of them.
 */
data class CardRecordBean(
        var applyBank: String = "",
        var applyStatus: String = "",
        var applyTime: String = "",
        var applyerMobile: String = "",
        var applyerName: String = "",
        var bizStatus: String = "",
        var bizStatusMsg: String = "",
        var cardProcessUrl: String = "",
        var createTime: String = "",
        var orderNo: String = "",
        var thirdPartnerId: String = "",
        var unitedBankNo: String = "",
        var matchTime: String = "",
        var approveStatus: String = "",
        var approveStatusMsg: String = "",
        var activeStatus: String = "",
        var activeStatusMsg: String = "",
        var firstusedStatus: String = "",
        var firstusedStatusMsg: String = ""
)
