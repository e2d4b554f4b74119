/*
 * Data class for a selectable product entry.
 */
package com.galbevo.machine.entity

data class ZeroProductBean(
    var productType: Int,
    var productName: String,
    var isSelect: Boolean
)
