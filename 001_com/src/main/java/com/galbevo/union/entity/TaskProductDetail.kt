package com.galbevo.union.entity

/**
 * Mutable pairing of an Int productType with productMsg text; both fields have defaults.
 */
data class TaskProductDetail(var productType: Int = 0, var productMsg: String = "")
