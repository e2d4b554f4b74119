/*
 * Data class that wraps one read-only list of SeasonInfoBean entries.
 */
package com.galbevo.team.entity

data class NetSeasonInfoBean(
    val rankSeasonStageList: List<SeasonInfoBean>
)
