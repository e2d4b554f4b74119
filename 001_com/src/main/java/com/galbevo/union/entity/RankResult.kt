/*
 * Pairs a read-only list of RankInfoBean rows with one separate RankInfoBean, both non-null.
 */
package com.galbevo.union.entity

data class RankResult(
    val actRankDataList: List<RankInfoBean>,
    val curBuddyActData: RankInfoBean

)
