/*
 * Serializable season ranking data; every field has a default, so it can be created without
 * arguments.
 */
package com.galbevo.commonbase.entity

import java.io.Serializable

data class SeasonRanking(
    var teamSeasonRanking: Int = 0,
    var teamSeasonCode: String = "",
    var teamSeasonName: String = "",
    var perSeasonRanking: Int = 0,
    var perSeasonCode: String = "",
    var perSeasonName: String = ""
) : Serializable
