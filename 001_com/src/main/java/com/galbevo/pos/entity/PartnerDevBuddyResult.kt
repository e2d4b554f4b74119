/*
 * Wraps a list of PartnerDevBuddyDetail entries, empty by default.
 */
package com.galbevo.pos.entity

data class PartnerDevBuddyResult(
        var chartDataList: MutableList<PartnerDevBuddyDetail> = mutableListOf()
)
