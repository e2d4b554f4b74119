package com.galbevo.team.entity

/**
 * @Describe :领导力车队大赛-第一赛季  车队公告
 */
data class Race1InfoBean(
        var teamIntegral: Int,              //团队总积分
        var teamActIntegral: Int,           //团队活跃积分
        var teamTradeIntegral: Int,         //团队交易积分
        var teamNo: String,                 //车队编号
        var teamName: String,               //车队名称
        var teamBuddyNo: String,            //车队微信
        var teamBuddyName: String,          //车队老大名称
        var startDate: String,              //活动开始时间
        var endDate: String,                //活动结束时间
        var teamBuddyNum: Int,              //车队成员数量
        var teamRanking: Int,               //车队排名
        var riseStatus: Int,                //升降级动
        var teamActMerNum: Int,             //车队若成员升级数量
        var province: String,               //省
        var city: String,                   //市
        var teamRemark: String,             //车队宣言
        var watchword:String                //车队口号
)
