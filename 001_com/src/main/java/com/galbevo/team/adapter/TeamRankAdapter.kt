/*
 * Binds one team-ranking row per TeamRankBean, using the same medal-or-number and promote-icon
 * rules as the personal ranking rows. Besides the plain text fields, each bind hands the bean's
 * pkLabel to applyPkLabel. That method writes the label with a 队 suffix into the tvNumber
 * HcTextView and picks its stroke and text color from the label modulo 7.
 */
package com.galbevo.team.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.team.R
import com.galbevo.team.entity.TeamRankBean

class TeamRankAdapter : HcBaseQuickAdapter<TeamRankBean, BaseViewHolder>(R.layout.team_item_team_rank) {

    override fun convert(helper: BaseViewHolder, item: TeamRankBean) {
        // Every branch sets both vRankBg and tvRankNo visibility, so a recycled holder never keeps
        // the previous row's badge; positions 0 to 2 get the three medal drawables.
        when (helper.adapterPosition) {
            0 -> {
                helper.setImageResource(R.id.vRankBg, R.drawable.team_ic_rank_no1)
                helper.setGone(R.id.vRankBg, true)
                helper.setGone(R.id.tvRankNo, false)
            }
            1 -> {
                helper.setImageResource(R.id.vRankBg, R.drawable.team_ic_rank_no2)
                helper.setGone(R.id.vRankBg, true)
                helper.setGone(R.id.tvRankNo, false)
            }
            2 -> {
                helper.setImageResource(R.id.vRankBg, R.drawable.team_ic_rank_no3)
                helper.setGone(R.id.vRankBg, true)
                helper.setGone(R.id.tvRankNo, false)
            }
            else -> {
                helper.setGone(R.id.vRankBg, false)
                helper.setGone(R.id.tvRankNo, true)
            }
        }

        // Only the string "1" shows ivIsPromote; any other value hides it.
        if (item.riseStatus == "1") {
            helper.setGone(R.id.ivIsPromote, true)
        } else {
            helper.setGone(R.id.ivIsPromote, false)
        }

        val pkLabel = item.pkLabel
        applyPkLabel(pkLabel, helper.getView<HcTextView>(R.id.tvNumber))

        // The rank number is the adapter position plus one, e.g. position 4 shows 5.
        helper.setText(R.id.tvRankNo, (helper.adapterPosition + 1).toString())
        helper.setText(R.id.tvTeamName, item.teamName + "-" + item.province)
        helper.setText(R.id.tvTime, DateUtil.convertDateFormat(item.startDate, "yyyyMMdd", "yyyy.MM.dd") + "~" + DateUtil.convertDateFormat(item.endDate, "yyyyMMdd", "yyyy.MM.dd"))
        helper.setText(R.id.tvActNum, item.teamActMerNum.toString())
        // Shows the team buddy name, three spaces, then the member count with a 人 suffix.
        helper.setText(R.id.tvTeamInfo, item.teamBuddyName + "   " + item.teamBuddyNum + "人")
        helper.setText(R.id.tvTeamIntegral, item.teamIntegral.toString())
    }

    /**
     * Makes tvNumber visible first, so a view hidden for an earlier row shows again, then colors
     * it by label % 7. Kotlin's remainder keeps the sign of the dividend, so 9 gives 2 and the
     * third color, and 14 gives 0. A negative label such as -3 gives -3 and lands in else, which
     * hides the view. Each color branch sets stroke and text to the same value and then calls
     * refreshBackground.
     */
    fun applyPkLabel(label: Int, tvNumber: HcTextView) {
        tvNumber.text = label.toString() + "队"
        tvNumber.visibility = View.VISIBLE

        when (label % 7) {
            0 -> {
                tvNumber.setStrokeColor(Color.parseColor("#FF20AECA"))
                tvNumber.setTextColor(Color.parseColor("#FF20AECA"))
                tvNumber.refreshBackground()
            }
            1 -> {
                tvNumber.setStrokeColor(Color.parseColor("#FFFF9500"))
                tvNumber.setTextColor(Color.parseColor("#FFFF9500"))
                tvNumber.refreshBackground()
            }
            2 -> {
                tvNumber.setStrokeColor(Color.parseColor("#FF2D8DFF"))
                tvNumber.setTextColor(Color.parseColor("#FF2D8DFF"))
                tvNumber.refreshBackground()
            }
            3 -> {
                tvNumber.setStrokeColor(Color.parseColor("#FFFF574D"))
                tvNumber.setTextColor(Color.parseColor("#FFFF574D"))
                tvNumber.refreshBackground()
            }
            4 -> {
                tvNumber.setStrokeColor(Color.parseColor("#FFAA71FF"))
                tvNumber.setTextColor(Color.parseColor("#FFAA71FF"))
                tvNumber.refreshBackground()
            }
            5 -> {
                tvNumber.setStrokeColor(Color.parseColor("#FF00C369"))
                tvNumber.setTextColor(Color.parseColor("#FF00C369"))
                tvNumber.refreshBackground()
            }
            6 -> {
                tvNumber.setStrokeColor(Color.parseColor("#FF20AECA"))
                tvNumber.setTextColor(Color.parseColor("#FF20AECA"))
                tvNumber.refreshBackground()
            }
            else -> {
                // Only a negative label that is not a multiple of 7 reaches this branch, because
                // only such a label yields a remainder outside 0 to 6.
                tvNumber.visibility = View.GONE
            }
        }
    }
}
