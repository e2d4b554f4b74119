/*
 * Binds each Race1InfoBean to a team_race1_item row: ranking, team name, owner name with member
 * count, and three point totals passed through CommonUtil.centsToYuanInt. Rows whose riseStatus is
 * 1 get a tinted background and a visible tag.
 */
package com.galbevo.team.adapter

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.team.R
import com.galbevo.team.entity.Race1InfoBean

class Race1Adapter : BaseQuickAdapter<Race1InfoBean, BaseViewHolder>(R.layout.team_race1_item) {
    override fun convert(holder: BaseViewHolder, item: Race1InfoBean) {
        holder.setText(R.id.tvIndex, item.teamRanking.toString()).setText(R.id.tvTeamName, item.teamName.toString())
                .setText(R.id.tvTeamOwner, "${item.teamBuddyName} ${item.teamBuddyNum}人")
                .setText(R.id.tvActPoint, CommonUtil.centsToYuanInt(item.teamActIntegral).toString())
                .setText(R.id.tvTradePoint, CommonUtil.centsToYuanInt(item.teamTradeIntegral).toString())
                .setText(R.id.tvTotalPoint, CommonUtil.centsToYuanInt(item.teamIntegral).toString())
        //1 显示
        if (1 == item.riseStatus) {
            // Both branches set the background and the tag, because a recycled row would otherwise
            // keep the look of the item bound to it before. setGone(id, true) shows the view, and
            // false removes it from the layout.
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.common_color_FFEDFCF7))
            holder.setGone(R.id.tvTag, true)
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            holder.setGone(R.id.tvTag, false)
        }

    }
}
