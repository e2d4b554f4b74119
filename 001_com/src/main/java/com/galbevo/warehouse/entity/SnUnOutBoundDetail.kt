/*
 * Describes one serial number with product, policy and brand strings and an isShowAll flag that
 * defaults to false.
 */
package com.galbevo.warehouse.entity

data class SnUnOutBoundDetail(
    var productType: String = "",
    var productName: String = "",
    var snNo: String = "",
    var policyName: String = "",
    var brand: String = "",
    var isShowAll: Boolean = false
)
