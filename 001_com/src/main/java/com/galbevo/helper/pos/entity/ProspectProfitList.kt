/*
 * Wraps a mutable TradeProfit list that starts empty, ready for appending.
 */
package com.galbevo.helper.pos.entity

data class ProspectProfitList(var tradeProfitList: MutableList<TradeProfit> = mutableListOf())
