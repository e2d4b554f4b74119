package com.galbevo.union.entity

/**
 * Read-only trio of Int values merNum, daySum and showNum, none defaulted.
 */
data class SilentInfoBean(
        val merNum: Int,
        val daySum: Int,
        val showNum: Int
)
