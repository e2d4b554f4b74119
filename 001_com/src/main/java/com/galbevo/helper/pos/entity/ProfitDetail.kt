/*
 * Mutable holder for monthly profit figures; each field defaults to empty, zero or a new
 * RewardSignProfit.
 */
package com.galbevo.helper.pos.entity

data class ProfitDetail(
    var productType: String = "",// 产品类型
    var profitAmount: Int = 0,// 总收益
    var rewardSignProfit: RewardSignProfit = RewardSignProfit(),// 补标收益
    var selfProfitAmount: Int = 0,// 自身返润
    var teamProfitAmount: Int = 0,// 团队返润
    var tradeMonth: String = ""// 交易月份
)
