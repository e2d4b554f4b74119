/*
 * Holds a product's type, name, sort and rank, an effective month range and a nullable gear list,
 * which callers must null-check.
 */
package com.galbevo.pos.entity

import java.io.Serializable

/**
 * Serializable, so a non-null gearList needs serializable ConfigGradeBean elements.
 */
data class ProductConfigBean(
    var sort: Int = 0,
    var productType: Int = 0,
    var productName: String = "",
    var gearList: List<ConfigGradeBean>? = null,
    var rank: Int = 0,
    var effectStartMonth: String = "",
    var effectEndMonth: String = "",
    var isSelect: Boolean = false,
    var startOrEnd: Int = 0
) : Serializable
