/*
 * Holds the incentive card profit, level and count, each defaulting to zero.
 */
package com.galbevo.pos.entity

data class RewardSignProfit(

        //激励养卡收益
        var monthProfitAmount: Long = 0,
        //等级
        var rewardSignLevel: Double = 0.0,
        //激励养卡次数
        var rewardSignTimes: Int = 0

)
