/*
 * Mutable data class pairing start and end dates and team status text with a list of
 * Race2GroupBean entries.
 */
package com.galbevo.team.entity

data class NetRace2RoundBean(
    var startDate: String,
    var endDate: String,
    var rangeStartDays: Int,
    var teamStatus: String,
    var teamStatusMsg: String,
    var groupDataList: List<Race2GroupBean>
)
