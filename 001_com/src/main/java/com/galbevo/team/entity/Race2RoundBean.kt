/*
 * Holds one round's pairing of two teams as mirrored field sets: ho-prefixed fields describe one
 * side, gu-prefixed fields the other.
 */
package com.galbevo.team.entity

/**
 * Each side has three Int integral values, team and buddy identifiers, location, group and result;
 * data-class equality and copy cover all 24 properties.
 */
data class Race2RoundBean(

    var hoTeamIntegral: Int,
    var hoTeamActIntegral: Int,
    var hoTeamTradeIntegral: Int,
    var hoTeamNo: String,
    var hoTeamName: String,
    var hoTeamBuddyNo: String,
    var hoTeamBuddyName: String,
    var hoTeamBuddyNum: Int,
    var hoProvince: String,
    var hoCity: String,
    var hoGroupName: String,
    var hoMatchResult: String,


    var guTeamIntegral: Int,
    var guTeamActIntegral: Int,
    var guTeamTradeIntegral: Int,
    var guTeamNo: String,
    var guTeamName: String,
    var guTeamBuddyNo: String,
    var guTeamBuddyName: String,
    var guTeamBuddyNum: Int,
    var guProvince: String,
    var guCity: String,
    var guGroupName: String,
    var guMatchResult: String)
