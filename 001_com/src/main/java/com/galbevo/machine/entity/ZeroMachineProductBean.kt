/*
 * Data class pairing a stock count with a product list; both must be given.
 */
package com.galbevo.machine.entity

data class ZeroMachineProductBean(
    var stockNum: Int,
    var productList: MutableList<ZeroProductBean>
)
