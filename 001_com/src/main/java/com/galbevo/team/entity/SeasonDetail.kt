package com.galbevo.team.entity

import java.io.Serializable

/**
 * Every field has a default, so an instance can be built with no arguments; dates are kept as
 * strings, unparsed. Serializable lets it travel between screens.
 */
data class SeasonDetail(
    var seasonCode: String = "",//赛季编码
    var seasonName: String = "",//赛季名称
    var seasonStartDate: String = "",//赛季开始时间
    var rankSeasonCode: String = "",//赛季编码
    var rankSeasonName: String = "",//中文赛季名称（排位赛）
    var rankSeasonType: String = "",//英文赛季类型（排位赛）
    var seasonEndDate: String = "",//赛季结束时间
    var markType: Int = 0,//马克 1是 0否
    var minTeamNum: Int = 0,//最小有效团队
    var maxTeamNum: Int = 0,//最大有效团队
    var minCycleNum: Int = 0//最小有效周期
) : Serializable
