package com.galbevo.team.entity

/**
 * Holds the final standings of one team. teamRanking and teamActMerNum are Int here, while the
 * statistics bean keeps them as String. The two shapes are not interchangeable.
 */
data class Race2PointEndResultBean(
        var teamIntegral: Int, //   团队总分
        var teamActIntegral: Int, //   激活分
        var teamTradeIntegral: Int, //   交易分
        var teamNo: String, //   团队编码
        var teamName: String, //   团队名称
        var teamBuddyNo: String, //   队长编码
        var teamBuddyName: String, //   队长名称
        var teamBuddyNum: Int, //   总人数
        var teamRanking: Int, //   排名
        var teamActMerNum: Int, //   激活商户数
        var province: String, //   省份信息
        var city: String, //   城市信息
        var teamRemark: String, //   队伍格言
        var watchword: String,
)
