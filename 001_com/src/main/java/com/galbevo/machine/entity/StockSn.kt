/*
 * Data class pairing a serial number string with an integer bind status.
 */
package com.galbevo.machine.entity

data class StockSn(
    var snNo: String = "",
    var bindStatus: Int = 0
)
