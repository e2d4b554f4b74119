/*
 * Data holder for one bizType with its message, protion value and order count.
 */
package com.galbevo.jinlicard.entity

data class CardOrderNumBean(
    var bizType: Int,
    var bizTypeMsg: String,
    var protion: Double,
    var orderNum:Int
)
