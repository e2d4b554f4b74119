/*
 * Data class that wraps a mutable list of StockSn entries, empty by default.
 */
package com.galbevo.machine.entity

data class StockSnList(
    var merSnList: MutableList<StockSn> = mutableListOf()
)
