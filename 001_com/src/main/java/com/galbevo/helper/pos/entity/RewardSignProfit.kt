/*
 * Reward-sign figures nested in ProfitDetail and TradeProfit; every field defaults to zero.
 */
package com.galbevo.helper.pos.entity

data class RewardSignProfit(var monthProfitAmount: Long = 0L,// 月收益金额
                            var rewardSignLevel: Double = 0.0,// 补标收益等级
                            var rewardSignTimes: Int = 0)// 获得收益补标数量
