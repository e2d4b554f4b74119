/*
 * Binds a profit-detail list in which each TradeProfit row uses one of nine registered layouts,
 * chosen by its item type, and is filled in convert. Every row first gets its product name and
 * position-based visibility for footer, gap image and head. A branch on the view type then fills
 * amounts for types 0 to 3, while types 4 to 8 get only those shared fields. Types 1 and 3 host
 * two nested lists driven by the inner ProfitItemAdapter. Types 1 to 3 set HeadBgView dash styles
 * so a section header draws a dash below only when content follows it.
 */
package com.galbevo.pos.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.widget.HeadBgView
import com.galbevo.pos.R
import com.galbevo.pos.entity.RateInfo
import com.galbevo.pos.entity.TradeProfit
import java.util.ArrayList

/**
 * The multi-item base adapter picks each row's layout from the TradeProfit's item type; the
 * backing list starts as an empty ArrayList.
 */
class ProspectDetailNewAdapter : BaseMultiItemQuickAdapter<TradeProfit, BaseViewHolder>(ArrayList<TradeProfit>()) {

    /**
     * Maps item type to layout. Several types share a layout: 1 and 4 use the old_new layout, and
     * 6 to 8 use the product_2022 layout. Their view IDs therefore match, but convert fills only
     * types 0 to 3 beyond the shared fields.
     */
    init {
        addItemType(0, R.layout.pos_item_prospect_deatail_new)
        addItemType(1, R.layout.pos_item_prospect_deatail_old_new)
        addItemType(2, R.layout.pos_item_prospect_deatail_swtmpos)
        addItemType(3, R.layout.pos_item_prospect_deatail_ksspos)
        addItemType(4, R.layout.pos_item_prospect_deatail_old_new)
        addItemType(5, R.layout.pos_item_prospect_deatail_cepos)
        addItemType(6, R.layout.pos_item_prospect_deatail_product_2022)
        addItemType(7, R.layout.pos_item_prospect_deatail_product_2022)
        addItemType(8, R.layout.pos_item_prospect_deatail_product_2022)
    }

    /**
     * Runs on every bind, including rebinds of recycled holders, so each visibility and dash style
     * below is set in both branches. Leaving one out would carry a previous row's state into this
     * one.
     */
    public override fun convert(helper: BaseViewHolder, item: TradeProfit) {
        helper.setText(R.id.tvProductName, item.productName)
        // Hides the footer only on the last adapter position; e.g. with itemCount 5, position 4
        // hides it and positions 0 to 3 show it.
        if (helper.adapterPosition == itemCount - 1) {
            helper.setGone(R.id.footer, true)
        } else {
            helper.setGone(R.id.footer, false)
        }
        // The first row shows the gap image and hides the head, and every later row does the
        // opposite, so the two position-0 checks always give opposite visibility.
        if (helper.adapterPosition == 0) {
            helper.setGone(R.id.ivGapImg, false)
        } else {
            helper.setGone(R.id.ivGapImg, true)
        }
        if (helper.adapterPosition == 0) {
            helper.setGone(R.id.head, true)
        } else {
            helper.setGone(R.id.head, false)
        }
        // Branches on the holder's view type. Types 4 to 8 match no branch and keep only the
        // fields set above.
        when (helper.itemViewType) {
            0 -> {
                helper.setText(R.id.tvProfitAmount, CommonUtil.formatMoneyLong(item.profitAmount))
                helper.setText(R.id.tvSelfCreditTradeProfitAmount, CommonUtil.formatMoneyLong(item.selfCreditTradeProfitAmount))
                // QR and debit profit are summed into one figure for self and team while credit
                // profit stays separate; e.g. self QR 120 plus self debit 30 is formatted as 150.
                helper.setText(R.id.tvSelfQrAndDebitTradeProfitAmount, CommonUtil.formatMoneyLong(item.selfQrTradeProfitAmount + item.selfDebitTradeProfitAmount))
                helper.setText(R.id.tvTeamCreditTradeProfitAmount, CommonUtil.formatMoneyLong(item.teamCreditTradeProfitAmount))
                helper.setText(R.id.tvTeamQrAndDebitTradeProfitAmount, CommonUtil.formatMoneyLong(item.teamQrTradeProfitAmount + item.teamDebitTradeProfitAmount))
                // rewardSignProfit must be non-null for type 0 rows, or the !! throws a
                // NullPointerException. This label embeds the task count, and the next label
                // embeds the formatted month profit amount and the reward multiple.
                helper.setText(R.id.tvRewardSignTimes, "月记奖任务" + item.rewardSignProfit!!.rewardSignTimes + "次")
                helper.setText(R.id.tvRewardSignLevel, "刷卡贷记卡最终分润=（直营+团队）刷卡贷记卡原分润" + CommonUtil.formatYuanSuffixLong(item.rewardSignProfit!!.monthProfitAmount) + "×任务奖励" + item.rewardSignProfit!!.rewardSignLevel + "倍")
            }
            1 -> {
                helper.setText(R.id.tvProfitAmount, CommonUtil.formatMoneyLong(item.profitAmount))
                helper.setText(R.id.tvSelfProfitAmount, CommonUtil.formatMoneyLong(item.selfProfitAmount))
                helper.setText(R.id.tvTeamProfitAmount, CommonUtil.formatMoneyLong(item.teamProfitAmount))
                // Type 1 shows three totals and then binds two nested vertical lists: self from
                // directMerRateList and team from teamMerRateList.
                val rvSelfProfit = helper.getView<RecyclerView>(R.id.rvSelfProfit)
                val rvTeamProfit = helper.getView<RecyclerView>(R.id.rvTeamProfit)
                // A fresh layout manager and ProfitItemAdapter are attached on every bind, so a
                // recycled row never keeps the previous row's nested adapter or data.
                rvSelfProfit.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                rvSelfProfit.adapter = ProfitItemAdapter()
                val hbvSelfProfit = helper.getView<HeadBgView>(R.id.hbvSelfProfit)
                // The self header gets a dash below only when the list has at least one entry;
                // null and empty both give NONE. invalidate redraws the header with the new style.
                if (item.directMerRateList != null) {
                    if (item.directMerRateList?.size == 0) {
                        hbvSelfProfit.setDashStyle(HeadBgView.DashStyle.NONE)
                        hbvSelfProfit.invalidate()
                    } else {
                        hbvSelfProfit.setDashStyle(HeadBgView.DashStyle.BELOW)
                        hbvSelfProfit.invalidate()
                    }
                } else {
                    hbvSelfProfit.setDashStyle(HeadBgView.DashStyle.NONE)
                    hbvSelfProfit.invalidate()
                }
                (rvSelfProfit.adapter as ProfitItemAdapter).setNewData(item.directMerRateList)
                // Same steps for the team section, driven by teamMerRateList.
                rvTeamProfit.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                rvTeamProfit.adapter = ProfitItemAdapter()
                val hbvTeamProfit = helper.getView<HeadBgView>(R.id.hbvTeamProfit)
                if (item.teamMerRateList != null) {
                    if (item.teamMerRateList?.size == 0) {
                        hbvTeamProfit.setDashStyle(HeadBgView.DashStyle.NONE)
                        hbvTeamProfit.invalidate()
                    } else {
                        hbvTeamProfit.setDashStyle(HeadBgView.DashStyle.BELOW)
                        hbvTeamProfit.invalidate()
                    }
                } else {
                    hbvTeamProfit.setDashStyle(HeadBgView.DashStyle.NONE)
                    hbvTeamProfit.invalidate()
                }
                (rvTeamProfit.adapter as ProfitItemAdapter).setNewData(item.teamMerRateList)
            }
            2 -> {
                // Type 2 always shows the totals and SVIP amount, then hides each breakdown row
                // whose amount is zero.
                helper.setText(R.id.tvProfitAmount, CommonUtil.formatMoneyLong(item.profitAmount))
                helper.setText(R.id.tvSelfProfitAmount, CommonUtil.formatMoneyLong(item.selfProfitAmount))
                helper.setText(R.id.tvTeamProfitAmount, CommonUtil.formatMoneyLong(item.teamProfitAmount))
                helper.setText(R.id.tvSvipProfitAmount, CommonUtil.formatMoneyLong(item.svipAmount))
                helper.setText(R.id.tvSvipBaseProfitAmount, CommonUtil.formatMoneyLong(item.svipSelfProfitAmt))
                helper.setText(R.id.tvSvipOtherProfitAmount, CommonUtil.formatMoneyLong(item.svipProfitOtherAmt))
                helper.setText(R.id.tvSelfNoSvipProfitAmount, CommonUtil.formatMoneyLong(item.selfCreditTradeProfitAmount))
                // QR and debit profits are summed for the "other" rows, and the same sums decide
                // those rows' visibility below.
                helper.setText(R.id.tvSelfOtherProfitAmount, CommonUtil.formatMoneyLong(item.selfQrTradeProfitAmount + item.selfDebitTradeProfitAmount))
                helper.setText(R.id.tvTeamNoSvipProfitAmount, CommonUtil.formatMoneyLong(item.teamCreditTradeProfitAmount))
                helper.setText(R.id.tvTeamOtherProfitAmount, CommonUtil.formatMoneyLong(item.teamQrTradeProfitAmount + item.teamDebitTradeProfitAmount))
                val llSvipBaseProfitAmount = helper.getView<View>(R.id.llSvipBaseProfitAmount)
                val llSvipOtherProfitAmount = helper.getView<View>(R.id.llSvipOtherProfitAmount)
                val llSelfNoSvipProfitAmount = helper.getView<View>(R.id.llSelfNoSvipProfitAmount)
                val llSelfOtherProfitAmount = helper.getView<View>(R.id.llSelfOtherProfitAmount)
                val llTeamNoSvipProfitAmount = helper.getView<View>(R.id.llTeamNoSvipProfitAmount)
                val llTeamOtherProfitAmount = helper.getView<View>(R.id.llTeamOtherProfitAmount)
                // Each breakdown row is GONE when its amount equals exactly 0 and VISIBLE
                // otherwise, so a negative amount still shows.
                if (0L == item.svipSelfProfitAmt) {
                    llSvipBaseProfitAmount.visibility = View.GONE
                } else {
                    llSvipBaseProfitAmount.visibility = View.VISIBLE
                }
                if (0L == item.svipProfitOtherAmt) {
                    llSvipOtherProfitAmount.visibility = View.GONE
                } else {
                    llSvipOtherProfitAmount.visibility = View.VISIBLE
                }
                if (0L == item.selfCreditTradeProfitAmount) {
                    llSelfNoSvipProfitAmount.visibility = View.GONE
                } else {
                    llSelfNoSvipProfitAmount.visibility = View.VISIBLE
                }
                // The sum is tested, not each part; e.g. debit 0 plus QR 150 gives 150 and keeps
                // the row visible.
                if (0L == (item.selfDebitTradeProfitAmount + item.selfQrTradeProfitAmount)) {
                    llSelfOtherProfitAmount.visibility = View.GONE
                } else {
                    llSelfOtherProfitAmount.visibility = View.VISIBLE
                }
                if (0L == item.teamCreditTradeProfitAmount) {
                    llTeamNoSvipProfitAmount.visibility = View.GONE
                } else {
                    llTeamNoSvipProfitAmount.visibility = View.VISIBLE
                }
                if (0L == (item.teamQrTradeProfitAmount + item.teamDebitTradeProfitAmount)) {
                    llTeamOtherProfitAmount.visibility = View.GONE
                } else {
                    llTeamOtherProfitAmount.visibility = View.VISIBLE
                }
                // The header dash styles are derived from the row visibilities just set, so these
                // checks must stay after the visibility block.
                val hbvSvip = helper.getView<HeadBgView>(R.id.hbSvip)
                val hbvSelfProfit = helper.getView<HeadBgView>(R.id.hbvSelfProfit)
                val hbvTeamProfit = helper.getView<HeadBgView>(R.id.hbvTeamProfit)
                // A header gets NONE only if both of its rows are gone. E.g. svipSelfProfitAmt 0
                // and svipProfitOtherAmt 0 hide both SVIP rows and drop the dash; either one being
                // nonzero gives BELOW.
                if (llSvipBaseProfitAmount.visibility == View.GONE && llSvipOtherProfitAmount.visibility == View.GONE) {
                    hbvSvip.setDashStyle(HeadBgView.DashStyle.NONE)
                    hbvSvip.invalidate()
                } else {
                    hbvSvip.setDashStyle(HeadBgView.DashStyle.BELOW)
                    hbvSvip.invalidate()
                }
                if (llSelfNoSvipProfitAmount.visibility == View.GONE && llSelfOtherProfitAmount.visibility == View.GONE) {
                    hbvSelfProfit.setDashStyle(HeadBgView.DashStyle.NONE)
                    hbvSelfProfit.invalidate()
                } else {
                    hbvSelfProfit.setDashStyle(HeadBgView.DashStyle.BELOW)
                    hbvSelfProfit.invalidate()
                }
                if (llTeamNoSvipProfitAmount.visibility == View.GONE && llTeamOtherProfitAmount.visibility == View.GONE) {
                    hbvTeamProfit.setDashStyle(HeadBgView.DashStyle.NONE)
                    hbvTeamProfit.invalidate()
                } else {
                    hbvTeamProfit.setDashStyle(HeadBgView.DashStyle.BELOW)
                    hbvTeamProfit.invalidate()
                }
            }
            3 -> {
                // Type 3 combines type 0's reward-sign labels with type 1's nested self and team
                // lists, and rewardSignProfit must again be non-null.
                helper.setText(R.id.tvProfitAmount, CommonUtil.formatMoneyLong(item.profitAmount))
                helper.setText(R.id.tvSelfProfitAmount, CommonUtil.formatMoneyLong(item.selfProfitAmount))
                helper.setText(R.id.tvTeamProfitAmount, CommonUtil.formatMoneyLong(item.teamProfitAmount))
                helper.setText(R.id.tvRewardSignTimes, "月记奖任务" + item.rewardSignProfit!!.rewardSignTimes + "次")
                helper.setText(R.id.tvRewardSignLevel, "刷卡贷记卡最终分润=（直营+团队）刷卡贷记卡原分润" + CommonUtil.formatYuanSuffixLong(item.rewardSignProfit!!.monthProfitAmount) + "×任务奖励" + item.rewardSignProfit!!.rewardSignLevel + "倍")
                val rvSelfProfit = helper.getView<RecyclerView>(R.id.rvSelfProfit)
                val rvTeamProfit = helper.getView<RecyclerView>(R.id.rvTeamProfit)
                // As in type 1, new layout managers and adapters are attached on each bind. Each
                // header's dash depends on whether its list is null, empty or filled.
                rvSelfProfit.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                rvSelfProfit.adapter = ProfitItemAdapter()
                val hbvSelfProfit = helper.getView<HeadBgView>(R.id.hbvSelfProfit)
                if (item.directMerRateList != null) {
                    if (item.directMerRateList?.size == 0) {
                        hbvSelfProfit.setDashStyle(HeadBgView.DashStyle.NONE)
                        hbvSelfProfit.invalidate()
                    } else {
                        hbvSelfProfit.setDashStyle(HeadBgView.DashStyle.BELOW)
                        hbvSelfProfit.invalidate()
                    }
                } else {
                    hbvSelfProfit.setDashStyle(HeadBgView.DashStyle.NONE)
                    hbvSelfProfit.invalidate()
                }
                (rvSelfProfit.adapter as ProfitItemAdapter).setNewData(item.directMerRateList)
                rvTeamProfit.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                rvTeamProfit.adapter = ProfitItemAdapter()
                val hbvTeamProfit = helper.getView<HeadBgView>(R.id.hbvTeamProfit)
                if (item.teamMerRateList != null) {
                    if (item.teamMerRateList?.size == 0) {
                        hbvTeamProfit.setDashStyle(HeadBgView.DashStyle.NONE)
                        hbvTeamProfit.invalidate()
                    } else {
                        hbvTeamProfit.setDashStyle(HeadBgView.DashStyle.BELOW)
                        hbvTeamProfit.invalidate()
                    }
                } else {
                    hbvTeamProfit.setDashStyle(HeadBgView.DashStyle.NONE)
                    hbvTeamProfit.invalidate()
                }
                (rvTeamProfit.adapter as ProfitItemAdapter).setNewData(item.teamMerRateList)
            }
        }
    }

    /**
     * Shows one RateInfo per row with its name and formatted amount. It serves both nested lists
     * of types 1 and 3, with a new instance per list on each outer bind.
     */
    inner class ProfitItemAdapter : BaseQuickAdapter<RateInfo, BaseViewHolder>(R.layout.pos_profit_detail_item) {

        public override fun convert(helper: BaseViewHolder, item: RateInfo) {
            helper.setText(R.id.tvProfitName, item.rateName)
            helper.setText(R.id.tvProfitAmount, CommonUtil.formatMoneyLong(item.rateAmount))
            val hbItem = helper.getView<HeadBgView>(R.id.hbItem)
            // The last row draws its dash only on top, and every earlier row on both sides; e.g.
            // with 3 rates, positions 0 and 1 get BOTH and position 2 gets TOP. An empty list
            // binds no rows.
            if (helper.adapterPosition == getData().size - 1) {
                hbItem.setDashStyle(HeadBgView.DashStyle.TOP)
                hbItem.invalidate()
            } else {
                hbItem.setDashStyle(HeadBgView.DashStyle.BOTH)
                hbItem.invalidate()
            }
        }
    }
}
