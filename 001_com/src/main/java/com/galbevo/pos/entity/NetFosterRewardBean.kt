/*
 * Pairs a rewardMonth string with a mutable FosterRewardBean list that is empty by default.
 */
package com.galbevo.pos.entity

data class NetFosterRewardBean(
    val rewardMonth: String,
    val rewardBeanList: MutableList<FosterRewardBean> = mutableListOf()
)
