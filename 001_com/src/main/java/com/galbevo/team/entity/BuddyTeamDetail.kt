/*
 * Holds one buddy's name, number and performance records, all empty by default.
 */
package com.galbevo.team.entity

data class BuddyTeamDetail(
        var buddyName: String = "",
        var buddyNo: String = "",
        /**
         * 业绩记录
         */
        var perforDetailList: List<PerforDetail> = mutableListOf()
)
