/*
 * Shows per-product profit breakdowns, where each TradeProfit's item type selects one of nine row
 * layouts. The init block maps types 0–8 to layouts. convert then sets the product name and a
 * footer that only the last row shows, before branching on the view type to fill that layout's
 * amount fields. Every amount passes through formatYuanSuffixLong, some fields are sums of two
 * amounts, and svip or non-svip sections are hidden when their amount is not positive. Types 0 and
 * 3 also read rewardSignProfit, which must be non-null for them.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.formatYuanSuffixLong
import com.galbevo.pos.R
import com.galbevo.pos.entity.TradeProfit

/**
 *<pre>
 *    desc   : 分润详情adapter
 *</pre>
 */

class ProspectDetailAdapter : BaseMultiItemQuickAdapter<TradeProfit, BaseViewHolder>(mutableListOf()) {

    /**
     * Registers type codes to layouts, and the when in convert branches on these same codes. Types
     * 7 and 8 bind subsets of the fields of types 1 and 6, without the direct day and month
     * amounts.
     */
    init {
        addItemType(0, R.layout.pos_item_prospect_deatail)
        addItemType(1, R.layout.pos_item_prospect_deatail_old)
        addItemType(2, R.layout.pos_item_prospect_deatail_swtmpos_old)
        addItemType(3, R.layout.pos_item_prospect_deatail_kss)
        addItemType(4, R.layout.pos_item_prospect_deatail_swtepos)
        addItemType(5, R.layout.pos_item_prospect_deatail_cepos)
        addItemType(6, R.layout.pos_item_prospect_deatail_product_2022)
        addItemType(7, R.layout.pos_item_prospect_deatail_old_no_day)
        addItemType(8, R.layout.pos_item_prospect_deatail_product_2022_no_day)
    }

    /**
     * Fields shared by every layout are set first, and the rest depends on the view type.
     */
    override fun convert(helper: BaseViewHolder, item: TradeProfit) {
        helper.setText(R.id.tvProductName, item.productName)
        // The footer is visible only for the row whose position equals itemCount - 1. With five
        // rows, positions 0–3 hide it and position 4 shows it. Both branches run on every bind, so
        // a recycled holder is reset.
        if (helper.adapterPosition == itemCount - 1) {
            helper.setGone(R.id.footer, true)
        } else {
            helper.setGone(R.id.footer, false)
        }
        // itemViewType is the code registered in init for this item's layout, so each branch may
        // only touch views that exist in that layout.
        when (helper.itemViewType) {
            0 -> {
                // Type 0 merges QR and debit into one figure by adding the two amounts before
                // formatting, for self and team alike, so amounts of 120 and 30 show as the
                // formatted 150. The reward text is a multi-line formula built from
                // monthProfitAmount and rewardSignLevel. rewardSignProfit is dereferenced with !!,
                // so a null value throws here.
                helper.setText(R.id.tvProfitAmount, item.profitAmount.formatYuanSuffixLong())
                        .setText(R.id.tvSelfCreditTradeProfitAmount, item.selfCreditTradeProfitAmount.formatYuanSuffixLong())
                        .setText(R.id.tvSelfQrAndDebitTradeProfitAmount, (item.selfQrTradeProfitAmount + item.selfDebitTradeProfitAmount).formatYuanSuffixLong())
                        .setText(R.id.tvTeamCreditTradeProfitAmount, item.teamCreditTradeProfitAmount.formatYuanSuffixLong())
                        .setText(R.id.tvTeamQrAndDebitTradeProfitAmount, (item.teamQrTradeProfitAmount + item.teamDebitTradeProfitAmount).formatYuanSuffixLong())
                        .setText(R.id.tvRewardSignTimes, "月记奖任务" + item.rewardSignProfit!!.rewardSignTimes + "次")
                        .setText(R.id.tvRewardSignLevel, "刷卡贷记卡最终分润=（直营+团队）\n刷卡贷记卡原分润（元）" + item.rewardSignProfit!!.monthProfitAmount.formatYuanSuffixLong() + "×\n任务奖励" + item.rewardSignProfit!!.rewardSignLevel + "倍")
            }
            // Type 1 shows the total, self and team profit plus the direct day and month amounts.
            1 -> {
                helper.setText(R.id.tvProfitAmount, item.profitAmount.formatYuanSuffixLong())
                        .setText(R.id.tvSelfProfitAmount, item.selfProfitAmount.formatYuanSuffixLong())
                        .setText(R.id.tvTeamProfitAmount, item.teamProfitAmount.formatYuanSuffixLong())
                        .setText(R.id.tvDirectDay, item.selfDayProfitAmount.formatYuanSuffixLong())
                        .setText(R.id.tvDirectMonth, item.selfMonthProfitAmount.formatYuanSuffixLong())
            }
            // Type 2 adds three svip amounts to the fields of type 1, then toggles the two svip
            // sub-rows by their own amounts.
            2 -> {
                helper.setText(R.id.tvProfitAmount, item.profitAmount.formatYuanSuffixLong())
                        .setText(R.id.tvSelfProfitAmount, item.selfProfitAmount.formatYuanSuffixLong())
                        .setText(R.id.tvTeamProfitAmount, item.teamProfitAmount.formatYuanSuffixLong())
                        .setText(R.id.tvSvipProfitAmount, item.svipAmount.formatYuanSuffixLong())
                        .setText(R.id.tvSvipSelfProfitAmount, item.svipSelfProfitAmt.formatYuanSuffixLong())
                        .setText(R.id.tvSvipOtherProfitAmount, item.svipProfitOtherAmt.formatYuanSuffixLong())
                        .setText(R.id.tvDirectDay, item.selfDayProfitAmount.formatYuanSuffixLong())
                        .setText(R.id.tvDirectMonth, item.selfMonthProfitAmount.formatYuanSuffixLong())
                // Svip rows are hidden for zero or negative amounts and shown otherwise on every
                // bind, so recycled holders don't keep a stale state.
                helper.setGone(R.id.rvSvipSelfProfitAmount, item.svipSelfProfitAmt > 0)
                helper.setGone(R.id.rvSvipOtherProfitAmount, item.svipProfitOtherAmt > 0)
            }
            // Type 3 binds the same fields as type 0 plus the ptProfitAmount total and an svip
            // block with total, team and direct amounts.
            3 -> {
                helper.setText(R.id.tvProfitAmount, item.profitAmount.formatYuanSuffixLong())
                        .setText(R.id.tvSelfProfitAmountAll, item.ptProfitAmount.formatYuanSuffixLong())
                        .setText(R.id.tvSelfCreditTradeProfitAmount, item.selfCreditTradeProfitAmount.formatYuanSuffixLong())
                        .setText(R.id.tvSelfQrAndDebitTradeProfitAmount, (item.selfQrTradeProfitAmount + item.selfDebitTradeProfitAmount).formatYuanSuffixLong())
                        .setText(R.id.tvTeamCreditTradeProfitAmount, item.teamCreditTradeProfitAmount.formatYuanSuffixLong())
                        .setText(R.id.tvTeamQrAndDebitTradeProfitAmount, (item.teamQrTradeProfitAmount + item.teamDebitTradeProfitAmount).formatYuanSuffixLong())
                        .setText(R.id.tvRewardSignTimes, "月记奖任务" + item.rewardSignProfit!!.rewardSignTimes + "次")
                        .setText(R.id.tvRewardSignLevel, "刷卡贷记卡最终分润=（直营+团队）\n刷卡贷记卡原分润（元）" + item.rewardSignProfit!!.monthProfitAmount.formatYuanSuffixLong() + "×\n任务奖励" + item.rewardSignProfit!!.rewardSignLevel + "倍")
                // Here the whole svip block is toggled by the total svipProfitAmt rather than by
                // separate sub-rows. Its three texts are still set while it is hidden, so they are
                // current if a later bind shows it.
                helper.setGone(R.id.svipLinearLayout, item.svipProfitAmt > 0)
                helper.setText(R.id.tvSvipSelfProfitAmountAll, item.svipProfitAmt.formatYuanSuffixLong())
                        .setText(R.id.tvSVIPTeamProfitAmount, item.svipTeamProfitAmt.formatYuanSuffixLong())
                        .setText(R.id.tvSVIPSelfProfitAmount, item.svipDirProfitAmt.formatYuanSuffixLong())
            }
            // Type 4 splits direct profit into svip and non-svip parts, each with its own day and
            // month figures. Only the two non-svip rows can be hidden.
            4 -> {
                helper.setText(R.id.tvProfitAmount, item.profitAmount.formatYuanSuffixLong())
                        .setText(R.id.tvSvipSelfProfitAmount, item.svipDirProfitAmt.formatYuanSuffixLong())
                        .setText(R.id.tvSvipTeamProfitAmount, item.svipTeamProfitAmt.formatYuanSuffixLong())
                        .setText(R.id.tvSvipSelfTopProfitAmount, item.svipDirTopProfitAmt.formatYuanSuffixLong())
                        .setText(R.id.tvNoSvipSelfProfitAmount, item.noSvipDirProfitAmt.formatYuanSuffixLong())
                        .setText(R.id.tvNoSvipTeamProfitAmount, item.noSvipTeamProfitAmt.formatYuanSuffixLong())

                // Non-svip rows hide at zero or below; like type 2 they are set visible again on
                // rebind for positive amounts.
                helper.setGone(R.id.rlNoSvipSelfProfit, item.noSvipDirProfitAmt > 0)
                helper.setGone(R.id.rlNoSvipTeamProfit, item.noSvipTeamProfitAmt > 0)

                // The day and month texts are set whether or not the non-svip rows above are
                // shown.
                helper.setText(R.id.tvDirectDaySvip,item.svipDayDirProfitAmt.formatYuanSuffixLong())
                    .setText(R.id.tvDirectMonthSvip,item.svipMonthDirProfitAmt.formatYuanSuffixLong())
                    .setText(R.id.tvDirectDayNoSvip,item.noSvipDayDirProfitAmt.formatYuanSuffixLong())
                    .setText(R.id.tvDirectMonthNoSvip,item.noSvipMonthDirProfitAmt.formatYuanSuffixLong())
            }
            // Type 5 combines the ptProfitAmount total and the svip block of type 3 with the self,
            // team and direct day and month fields of type 1, and also shows svip day and month
            // figures.
            5 -> {
                helper.setText(R.id.tvProfitAmount, item.profitAmount.formatYuanSuffixLong())
                    .setText(R.id.tvSelfProfitAmountAll, item.ptProfitAmount.formatYuanSuffixLong())
                    .setText(R.id.tvSelfProfitAmount, item.selfProfitAmount.formatYuanSuffixLong())
                    .setText(R.id.tvTeamProfitAmount, item.teamProfitAmount.formatYuanSuffixLong())
                helper.setGone(R.id.svipLinearLayout, item.svipProfitAmt > 0)
                helper.setText(R.id.tvSvipSelfProfitAmountAll, item.svipProfitAmt.formatYuanSuffixLong())
                    .setText(R.id.tvSVIPTeamProfitAmount, item.svipTeamProfitAmt.formatYuanSuffixLong())
                    .setText(R.id.tvSVIPSelfProfitAmount, item.svipDirProfitAmt.formatYuanSuffixLong())
                    .setText(R.id.tvDirectDay,item.selfDayProfitAmount.formatYuanSuffixLong())
                    .setText(R.id.tvDirectMonth,item.selfMonthProfitAmount.formatYuanSuffixLong())
                    .setText(R.id.tvDirectDaySvip,item.svipDayDirProfitAmt.formatYuanSuffixLong())
                    .setText(R.id.tvDirectMonthSvip,item.svipMonthDirProfitAmt.formatYuanSuffixLong())
            }
            // Type 6 binds the same fields as type 1 plus buddyMonthRewardAmt in tvMonthRewardAmt.
            6 -> {
                helper.setText(R.id.tvProfitAmount, item.profitAmount.formatYuanSuffixLong())
                    .setText(R.id.tvSelfProfitAmount, item.selfProfitAmount.formatYuanSuffixLong())
                    .setText(R.id.tvTeamProfitAmount, item.teamProfitAmount.formatYuanSuffixLong())
                    .setText(R.id.tvMonthRewardAmt, item.buddyMonthRewardAmt.formatYuanSuffixLong())
                    .setText(R.id.tvDirectDay, item.selfDayProfitAmount.formatYuanSuffixLong())
                    .setText(R.id.tvDirectMonth, item.selfMonthProfitAmount.formatYuanSuffixLong())
            }
            // Type 7 sets only the total, self and team amounts, the first three fields of type 1
            // without the direct day and month.
            7 -> {
                helper.setText(R.id.tvProfitAmount, item.profitAmount.formatYuanSuffixLong())
                    .setText(R.id.tvSelfProfitAmount, item.selfProfitAmount.formatYuanSuffixLong())
                    .setText(R.id.tvTeamProfitAmount, item.teamProfitAmount.formatYuanSuffixLong())
            }
            // Type 8 binds the same fields as type 6 without the direct day and month amounts.
            8 -> {
                helper.setText(R.id.tvProfitAmount, item.profitAmount.formatYuanSuffixLong())
                    .setText(R.id.tvSelfProfitAmount, item.selfProfitAmount.formatYuanSuffixLong())
                    .setText(R.id.tvTeamProfitAmount, item.teamProfitAmount.formatYuanSuffixLong())
                    .setText(R.id.tvMonthRewardAmt, item.buddyMonthRewardAmt.formatYuanSuffixLong())
            }
        }
    }
}
