/*
 * Wraps one nullable text value, ext, as a data class.
 */
package com.galbevo.pos.entity

data class SaleExplainBean (
    val ext: String?             //字符
)
