/*
 * Pairs a newActivateCount total with per-product PartnerDevMerDetail entries, empty by default.
 */
package com.galbevo.pos.entity

data class PartnerDevMerResultBean(
        var newActivateCount: Int = 0,
        var activateList: MutableList<PartnerDevMerDetail> = mutableListOf()
)
