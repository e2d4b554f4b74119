/*
 * Binds one personal-ranking row per TeamPersonalBean into the team_item_personal_rank layout
 * through HcBaseQuickAdapter. The top three positions show a medal drawable in place of the rank
 * number, and later positions show the number. The rest of the row is copied from the bean, with
 * the start and end dates reformatted into one range.
 */
package com.galbevo.team.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.team.R
import com.galbevo.team.entity.TeamPersonalBean

class TeamPersonalRankAdapter : HcBaseQuickAdapter<TeamPersonalBean, BaseViewHolder>(R.layout.team_item_personal_rank) {

    override fun convert(helper: BaseViewHolder, item: TeamPersonalBean) {
        // Both vRankBg and tvRankNo get their visibility in every branch because row holders are
        // recycled; setGone(id, true) shows a view and false hides it. Positions 0 to 2 get the
        // three medals, and position 3 onward falls to else.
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

        // Only riseStatus equal to the string "1" shows the promote icon; any other value, null
        // included, hides it.
        if (item.riseStatus == "1") {
            helper.setGone(R.id.ivIsPromote, true)
        } else {
            helper.setGone(R.id.ivIsPromote, false)
        }

        // The rank text is the position plus one, so position 3 prints 4; the first three rows
        // also get this text, but their tvRankNo is hidden.
        helper.setText(R.id.tvRankNo, (helper.adapterPosition + 1).toString())
        helper.setText(R.id.tvBuddyIntegral, item.buddyIntegral)
        helper.setText(R.id.tvTeamName, item.teamName.toString())
        helper.setText(R.id.tvName, item.buddyName.toString())
        // Both dates are read as yyyyMMdd, written as yyyy.MM.dd and joined with a tilde.
        helper.setText(R.id.tvTime, DateUtil.convertDateFormat(item.startDate, "yyyyMMdd", "yyyy.MM.dd") + "~" + DateUtil.convertDateFormat(item.endDate, "yyyyMMdd", "yyyy.MM.dd"))
        helper.setText(R.id.tvActNum, item.buddyActMerNum.toString())

        ImageLoader.loadImage(item.buddyImg, helper.getView<ImageView>(R.id.ivHead), R.drawable.ic_default_head)
    }
}
