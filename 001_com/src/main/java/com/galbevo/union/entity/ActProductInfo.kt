/*
 * Pairs an Int productType with a productName string, both defaulted.
 */
package com.galbevo.union.entity

data class ActProductInfo(var productType: Int = 0, var productName: String = "")
