/*
 * Holds a start and end date, rangeStartDays, team status text and a Race1InfoBean list.
 */
package com.galbevo.team.entity

data class NetRace1InfoBean(
    var startDate: String,
    var endDate: String,
    var rangeStartDays: Int,
    var teamStatus: String,
    var teamStatusMsg: String,
    var teamRankDataList: List<Race1InfoBean>
)
