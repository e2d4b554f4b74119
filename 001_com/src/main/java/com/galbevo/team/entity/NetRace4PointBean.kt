/*
 * Mutable data class with the same date and status fields, holding a list of Race4PointBean
 * entries.
 */
package com.galbevo.team.entity

data class NetRace4PointBean(
    var startDate: String,
    var endDate: String,
    var rangeStartDays: Int,
    var teamStatus: String,
    var teamStatusMsg: String,
    var personalList: List<Race4PointBean>
)
