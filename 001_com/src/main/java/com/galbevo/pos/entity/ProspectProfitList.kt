/*
 * Wraps a mutable TradeProfit list that defaults to an empty ArrayList.
 */
package com.galbevo.pos.entity

data class ProspectProfitList(
        var tradeProfitList: MutableList<TradeProfit> = ArrayList()
)
