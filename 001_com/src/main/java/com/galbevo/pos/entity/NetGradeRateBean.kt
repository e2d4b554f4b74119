/*
 * Wraps a read-only GradeRateBean list named profitList, which has no default and must be given.
 */
package com.galbevo.pos.entity

data class NetGradeRateBean(
    val profitList: List<GradeRateBean>
)
