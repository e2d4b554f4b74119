/*
 * Bundles SnBelongDetail and SnUnOutBoundDetail lists; only totalCount lacks a default, so callers
 * must always pass it.
 */
package com.galbevo.warehouse.entity

data class SnBelongDetailList(
    var snBelongList: MutableList<SnBelongDetail> = arrayListOf(),
    var snNoOutboundList: MutableList<SnUnOutBoundDetail> = arrayListOf(),
    var totalCount: Int
)
