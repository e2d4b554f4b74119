/*
 * Bundles a ProductConfigBean list and a ConfigGradeBean list, both mutable and both required.
 */
package com.galbevo.pos.entity

data class NetProductConfigBean(
    val productList: MutableList<ProductConfigBean>,
    val gearList: MutableList<ConfigGradeBean>
)
