/*
 * Carries one buddy's standings row: integral totals, team and buddy identifiers, ranking,
 * location and image.
 */
package com.galbevo.team.entity

/**
 * Unlike Race3PointBean, it adds buddyNo, buddyName and buddyImg but has no member count, remark
 * or watchword.
 */
data class Race4PointBean(
    var buddyIntegral: Int,
    var buddyActIntegral: Int,
    var buddyTradeIntegral: Int,
    var teamNo: String,
    var teamName: String,
    var teamBuddyNo: String,
    var teamBuddyName: String,
    var buddyRanking: Int,
    var province: String,
    var buddyImg: String,
    var city: String,
    var buddyNo: String,
    var buddyName: String
)
