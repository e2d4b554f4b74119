/*
 * Pairs a group name with its mutable list of Race2PointStatisticsBean entries.
 */
package com.galbevo.team.entity

data class Race2PointStatisticsGroupBean(
    var groupDataList: MutableList<Race2PointStatisticsBean>,
    var groupName: String)
