/*
 * Holds one team's points-race standing: the same fields as Race2PointEndResultBean, but with
 * ranking and active-merchant count as strings, plus trend and head-to-head match data.
 */
package com.galbevo.team.entity

/**
 * All nineteen properties are non-null constructor parameters, so every one must be supplied, and
 * all take part in the generated equals, hashCode and copy.
 */
data class Race2PointStatisticsBean(
        var teamIntegral: Int,
        var teamActIntegral: Int,
        var teamTradeIntegral: Int,
        var teamNo: String,
        var teamName: String,
        var teamBuddyNo: String,
        var teamBuddyName: String,
        var teamBuddyNum: Int,
        var teamRanking: String,
        var teamActMerNum: String,
        var province: String,
        var city: String,
        var teamRemark: String,
        var watchword: String,
        var riseStatus: Int, //0  无趋势 1 上升趋势 2下降趋势
        var pkLabel: Int,  // 是否存在对抗赛
        var pkLabelName: String,   // 对抗赛标签名称
        var mainTeamNo: String,  //主队编码
        var matchResult: String, //比赛结果 1主队赢 2平 3主队输
)
