/*
 * Wraps the list of Race2PointEndResultBean items under teamAllRankList.
 */
package com.galbevo.team.entity

data class NetRace2PointEndResultBean(
    var teamAllRankList: List<Race2PointEndResultBean>
)
