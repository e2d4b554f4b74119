/*
 * Wraps a list of PartnerDevMerTrendDetail points, empty by default.
 */
package com.galbevo.pos.entity

data class PartnerDevMerTrendResult(
        var activateList: MutableList<PartnerDevMerTrendDetail> = mutableListOf()
)
