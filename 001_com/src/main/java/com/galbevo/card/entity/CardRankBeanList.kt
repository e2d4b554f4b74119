/*
 * Wraps the list of ranking entries, which stays empty unless one is passed in.
 */
package com.galbevo.card.entity

data class CardRankBeanList(
    var cardRankingList: List<CardRankBean> = emptyList()
)
