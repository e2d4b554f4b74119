/*
 * Holds one page of CardTradeBean records, with paging totals and an unregistered count.
 */
package com.galbevo.card.entity

data class CardTradeResultBean(
        var pageIndex: Int = 0,
        var pageSize: Int = 0,
        var pageCount: Int = 0,
        var totalCount: Int = 0,
	var unregisteredCount : Int = 0,
	var datas : MutableList<CardTradeBean> = mutableListOf()
)
