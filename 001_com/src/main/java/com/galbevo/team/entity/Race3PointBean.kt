/*
 * Carries one team's standings row: integral totals, team and buddy identifiers, member count,
 * ranking, location and free text.
 */
package com.galbevo.team.entity

/**
 * Every property is a non-null var, and the generated equals and hashCode compare all thirteen of
 * them.
 */
data class Race3PointBean(
    var teamIntegral: Int,
    var teamActIntegral: Int,
    var teamTradeIntegral: Int,
    var teamNo: String,
    var teamName: String,
    var teamBuddyNo: String,
    var teamBuddyName: String,
    var teamBuddyNum: Int,
    var teamRanking: Int,
    var province: String,
    var city: String,
    var teamRemark: String,
    var watchword: String
)
