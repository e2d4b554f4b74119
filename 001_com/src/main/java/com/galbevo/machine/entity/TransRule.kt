/*
 * Data class with three required fields and no defaults, so every value must be supplied.
 */
package com.galbevo.machine.entity

data class TransRule(
    var productType: Int,
    var productName: String,
    var tipDesc: String
)
