/*
 * Monthly profit row held in ProspectProfitList; unlike ProfitDetail, productType is an Int and
 * the amounts are Long, defaulting to zero.
 */
package com.galbevo.helper.pos.entity

data class TradeProfit(var productType: Int = 0,
                       var productName: String = "",
                       var profitAmount: Long = 0L,
                       var rewardSignProfit: RewardSignProfit = RewardSignProfit(),
                       var selfProfitAmount: Long = 0L,
                       var teamProfitAmount: Long = 0L,
                       var tradeMonth: String = "")
