/*
 * Combines an integer type code with a DataInfo, both read-only values.
 */
package com.galbevo.mall.entity

data class ExtendColumnBean(
        val type: Int,
        val data: DataInfo
)
