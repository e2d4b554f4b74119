/*
 * Holds a product's type, name and newActivateNum count, defaulting to zero or empty.
 */
package com.galbevo.pos.entity

data class PartnerDevMerDetail(
    var productType: Int = 0,
    var productName: String = "",
    var newActivateNum: Int = 0
)
