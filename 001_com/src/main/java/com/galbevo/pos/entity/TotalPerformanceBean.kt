package com.galbevo.pos.entity

/**
 * @Description 业绩总览
 */
data class TotalPerformanceBean(
    var queryType: Int,
    var accTradeAmt: Long,
    var accProfitAmt: Long,
    var accActNum: Int,
    var teamNum: Int,
    var teamSnNum: Int,
    var teamMerNum: Int,
    var nowTeamMerNum: Int,
    var nowTeamActMerNum: Int,
    var teamBuddyNum: Int,
    var upTeamBuddyNum: Int,
    var addUpTeamBuddyNum: Int,
    var dirBuddyNum: Int,
    var addBuddyNum: Int,
)
