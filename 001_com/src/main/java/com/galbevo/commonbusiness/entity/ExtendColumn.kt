/*
 * Pairs an integer type code with untyped data, defaulting to zero and null.
 */
package com.galbevo.commonbusiness.entity

data class ExtendColumn(
    var type: Int = 0,
    var data: Any? = null
)
