/*
 * Holds one product's monthly profit figures, every amount a Long defaulting to 0, so
 * TradeProfit() built without arguments reads all zeros; only rewardSignProfit and the two rate
 * lists are nullable. As a MultiItemEntity it feeds BaseQuickAdapter's multi-type lists, where
 * getItemType picks the row layout from productType. Being a data class, it compares and copies by
 * every constructor field.
 */
package com.galbevo.pos.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One product's expected profit for a month. The row layout of ProspectDetailAdapter and
 * ProspectDetailNewAdapter follows the product: getItemType maps productType to the view type
 * both adapters register.
 */
data class TradeProfit(var productType: Int = 0,
                       var productName: String = "",
                       var tradeMonth: String = "",
                       var profitAmount: Long = 0L,
                       var ptProfitAmount: Long = 0L,
                       var rewardSignProfit: RewardSignProfit? = RewardSignProfit(),
                       var selfProfitAmount: Long = 0L,
                       var teamProfitAmount: Long = 0L,
                       var selfDayProfitAmount: Long = 0L,
                       var selfMonthProfitAmount: Long = 0L,
                       var selfCreditTradeProfitAmount: Long = 0L,
                       var selfDebitTradeProfitAmount: Long = 0L,
                       var selfQrTradeProfitAmount: Long = 0L,
                       var teamCreditTradeProfitAmount: Long = 0L,
                       var teamDebitTradeProfitAmount: Long = 0L,
                       var teamQrTradeProfitAmount: Long = 0L,
                       var svipAmount: Long = 0L,
                       var svipProfitAmt: Long = 0L,
                       var svipSelfProfitAmt: Long = 0L,
                       var svipProfitOtherAmt: Long = 0L,
                       var svipDirProfitAmt: Long = 0L,
                       var svipTeamProfitAmt: Long = 0L,
                       var svipDirTopProfitAmt: Long = 0L,
                       var svipDayDirProfitAmt: Long = 0L,
                       var svipMonthDirProfitAmt: Long = 0L,
                       var noSvipDirProfitAmt: Long = 0L,
                       var noSvipTeamProfitAmt: Long = 0L,
                       var noSvipDayDirProfitAmt: Long = 0L,
                       var noSvipMonthDirProfitAmt: Long = 0L,
                       var buddyMonthRewardAmt: Long = 0L,
                       var directMerRateList: MutableList<RateInfo>? = null,
                       var teamMerRateList: MutableList<RateInfo>? = null) : MultiItemEntity {

    /**
     * 0 card/QR split (Xpos, Mpos, Ypos, Bpos, Spos), 1 self/team (Cpos), 2 SwtMpos, 3 Kss products,
     * 4 SwtEpos, 5 Epos, 6 the 2022-and-later products.
     */
    override fun getItemType(): Int = when (productType) {
        // Worked case: productType 45 matches the 35, 45 branch and gives 3, while an unlisted
        // value such as 10 falls through to 0, the card/QR split layout.
        30 -> 1
        50 -> 2
        35, 45 -> 3
        55 -> 4
        40 -> 5
        // Six product types share row type 6, so a new product with that layout must be added to
        // this branch or it falls to 0.
        60, 65, 70, 75, 80, 85 -> 6
        else -> 0
    }
}
