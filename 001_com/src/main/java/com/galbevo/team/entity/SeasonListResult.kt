/*
 * Pairs a totalCount with a SeasonDetail list; defaults are zero and an empty list.
 */
package com.galbevo.team.entity

data class SeasonListResult(
    var totalCount: Int = 0,
    var seasonList: List<SeasonDetail> = mutableListOf<SeasonDetail>()
)
