/*
 * Mutable data class with the same date and status fields as its siblings, holding a list of
 * Race3PointBean entries.
 */
package com.galbevo.team.entity

data class NetRace3PointBean(
    var startDate: String,
    var endDate: String,
    var rangeStartDays: Int,
    var teamStatus: String,
    var teamStatusMsg: String,
    var championList: List<Race3PointBean>
)
