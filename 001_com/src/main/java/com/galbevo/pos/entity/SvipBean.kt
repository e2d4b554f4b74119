/*
 * Holds three vip fields, each nullable and so possibly absent.
 */
package com.galbevo.pos.entity

data class SvipBean(
    var vipMerNum: Int?,
    var vipName: String?,
    var vipNo: String?
)
