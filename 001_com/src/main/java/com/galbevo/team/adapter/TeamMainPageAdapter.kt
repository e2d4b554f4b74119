/*
 * Binds a TeamInfoBean to a team_item_page_view card, then sets its slogan and season. The title
 * joins teamName and the city, after CommonUtil.removeCityChar, with a middle dot and the 站
 * suffix.
 */
package com.galbevo.team.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.team.R
import com.galbevo.team.entity.TeamInfoBean

class TeamMainPageAdapter :
    BaseQuickAdapter<TeamInfoBean, BaseViewHolder>(R.layout.team_item_page_view) {

    override fun convert(helper: BaseViewHolder, item: TeamInfoBean) {
        helper.setText(R.id.tvTeamName, "${item.teamName}·${CommonUtil.removeCityChar(item.city)}站")
        helper.setText(R.id.tvSlogan, item.watchword)
        helper.setText(R.id.tvSeason, item.seasonName)
    }
}
