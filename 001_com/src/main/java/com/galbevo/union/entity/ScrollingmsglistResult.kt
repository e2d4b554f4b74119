/*
 * Wraps a mutable list of ScrollMsgDetail, which starts empty when no list is given.
 */
package com.galbevo.union.entity

data class ScrollingmsglistResult(var scrollingList: MutableList<ScrollMsgDetail> = mutableListOf())
