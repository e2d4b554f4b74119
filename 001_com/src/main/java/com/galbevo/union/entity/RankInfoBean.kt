/*
 * Read-only rank row holding actNum, a Long actRewardAmt, avatar URL, buddyName and buddyNo.
 */
package com.galbevo.union.entity

data class RankInfoBean(
    val actNum: Int,
    val actRewardAmt: Long,
    val avatarUrl: String,
    val buddyName: String,
    val buddyNo: String
)
