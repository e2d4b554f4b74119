/*
 * Lists a team's members in two sections, pending applicants and official members, each with its
 * own header row. The item type of a TeamMemberBean picks one of four layouts, with the two
 * headers sharing one layout and the two member types sharing another. The caller sets leaderNo,
 * auditMode and listMode before binding, since convert reads them for every row. Refuse, agree and
 * row taps reach the adapter's child-click listener.
 */
package com.galbevo.team.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.team.R
import com.galbevo.team.entity.TeamMemberBean

class TeamCenterAdpter : BaseMultiItemQuickAdapter<TeamMemberBean, BaseViewHolder>(ArrayList()) {

    /**
     * Compared with each official member's officalBuddyNo to decide whether the leader tag shows.
     */
    var leaderNo = ""

    /**
     * When 1, applicant rows show their audit controls (ll_audit).
     */
    var auditMode = 0

    var listMode = 0


    init {
        addItemType(TeamMemberBean.APPLY_HEADER, R.layout.team_item_header_member)
        addItemType(TeamMemberBean.APPLY_MEMBER, R.layout.team_item_team_center_list)
        addItemType(TeamMemberBean.OFFICIAL_HEADER, R.layout.team_item_header_member)
        addItemType(TeamMemberBean.OFFICIAL_MEMBER, R.layout.team_item_team_center_list)
    }

    override fun convert(helper: BaseViewHolder?, bean: TeamMemberBean?) {
        // A null bean has a null itemType, matches no branch, and leaves the row unbound.
        when (bean?.itemType) {
            TeamMemberBean.APPLY_HEADER -> {
                helper?.setText(R.id.tvTitle, "成员待审核")
                helper?.setText(R.id.tvNum, "(${bean?.applyMemberNum}人)")
            }
            TeamMemberBean.APPLY_MEMBER -> {
                ImageLoader.loadImage(bean?.applyBuddyImg, helper?.getView(R.id.ivUser), R.drawable.ic_default_head)
                helper?.setText(R.id.tvBuddyName, bean?.applyBuddyName)
                helper?.setText(R.id.tvBuddyNo, bean?.applyBuddyNo)
                // The date is parsed as yyyy-MM-dd HH:mm:ss and shown as yyyy.MM.dd after the 报名日期
                // label.
                helper?.setText(R.id.tvTime, "报名日期 " +
                        DateUtil.convertDateFormat(bean?.applyDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"))
                if (auditMode == 1) {
                    helper?.setGone(R.id.ll_audit, true)
                }
                helper?.addOnClickListener(R.id.flRefuse)
                helper?.addOnClickListener(R.id.flAgree)
            }
            TeamMemberBean.OFFICIAL_HEADER -> {
                helper?.setText(R.id.tvTitle, "团队成员")
                helper?.setText(R.id.tvNum, "(${bean?.officialMemberNum}人)")
            }
            TeamMemberBean.OFFICIAL_MEMBER -> {
                ImageLoader.loadImage(bean?.officalBuddyImg, helper?.getView(R.id.ivUser), R.drawable.ic_default_head)
                helper?.setText(R.id.tvBuddyName, bean?.officalBuddyName)
                helper?.setText(R.id.tvBuddyNo, bean?.officalBuddyNo)
                helper?.setText(R.id.tvTime, "报名日期 " +
                        DateUtil.convertDateFormat(bean?.officalDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"))
                helper?.setText(R.id.tvBuddyIntegral, "+" + bean?.buddyIntegral)
                if (leaderNo == bean?.officalBuddyNo) {
                    helper?.setGone(R.id.tvLeader, true)
                } else {
                    helper?.setGone(R.id.tvLeader, false)
                }
                // In list modes 2 and 3 the score block is shown and a tap on rlItem is reported
                // as a child click. Otherwise setVisible hides the block as INVISIBLE, so it still
                // takes its space.
                if (listMode == 2 || listMode == 3) {
                    helper?.setVisible(R.id.llScore, true)
                    helper?.addOnClickListener(R.id.rlItem)
                } else {
                    helper?.setVisible(R.id.llScore, false)
                }
            }
        }
    }
}
