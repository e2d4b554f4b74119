/*
 * Wraps the list of Race2PointStatisticsGroupBean items under teamDataList.
 */
package com.galbevo.team.entity

data class NetRace2PointStatisticsBean(
    var teamDataList: List<Race2PointStatisticsGroupBean>
)
