/*
 * Immutable row that ExcellentMerchantAdapter binds: merName, tradeNum and, when non-empty,
 * rebateQual fill its list item.
 */
package com.galbevo.pos.entity

data class ExcellentTradeBean(val merNo: String,
                              val merName: String,
                              val kqMerNo: String,
                              val tradeNum: String,
                              val productType: Int,
                              val rebateQual: String)
