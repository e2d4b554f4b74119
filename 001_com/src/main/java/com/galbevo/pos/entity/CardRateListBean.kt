/*
 * Groups a list of CardRateBean entries under one profit type code and name.
 */
package com.galbevo.pos.entity

data class CardRateListBean(val profitType: Int, val profitName: String, val beanList: List<CardRateBean>)
