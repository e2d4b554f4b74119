/*
 * Mutable holder of rank season and stage codes and names plus a seasonRule string, all defaulting
 * to empty.
 */
package com.galbevo.team.entity

data class SeasonRuleBean(
    var rankSeasonCode: String = "",
    var rankSeasonName: String = "",
    var stageCode: String = "",
    var stageName: String = "",
    var seasonRule: String = ""
)
