/*
 * Binds one team record row per TeamInfoBean in one of two modes chosen by listMode: 0 reads the
 * member's sign-up status, and any other value reads the team's audit and team status. Each bind
 * first calls resetItemState, which restores default visibility, colors and the season tag. It
 * then fills the shared text fields and the remind-audit button. Only after that does
 * applySignUpStatus or applyTeamStatus show status views, grey out text and register child click
 * ids. Pending and approved states start a CountdownView between sysDate and startDate with one of
 * four callbacks, and all four have empty bodies.
 */
package com.galbevo.team.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.HcFrameLayout
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.team.R
import com.galbevo.team.entity.TeamInfoBean
import com.galbevo.team.widget.CountdownView

/**
 * Extends BaseQuickAdapter directly; the mContext used for every color lookup comes from that base
 * class. Because listMode is a public var, a change only affects rows bound after it.
 */
class TeamRecordAdapter(var listMode: Int) : BaseQuickAdapter<TeamInfoBean, BaseViewHolder>(R.layout.team_item_record_list) {

    /**
     * The reset must come first, because the status methods mostly only show views or grey text
     * and rely on the reset for the default off state.
     */
    override fun convert(helper: BaseViewHolder, item: TeamInfoBean) {
        //重置Item 状态
        resetItemState(helper)

        helper.setText(R.id.tvTeamName, item.teamName.toString())
        helper.setText(R.id.tvSlogan, item.watchword)
        helper.setText(R.id.tvBuddyName, item.teamBuddyName + "  " + item.teamBuddyNo)
        helper.setText(R.id.tvSeason, item.seasonName.toString())
        //显示组队人数
        if (item.teamBuddyNum != 0) {
            // A nonzero teamBuddyNum shows the exact count. A count of 0 falls back to the allowed
            // range, e.g. min 3 and max 8 gives 3~8人.
            helper.setText(R.id.tvRangePeopleNum, item.teamBuddyNum.toString() + "人")
        } else {
            helper.setText(R.id.tvRangePeopleNum, item.teamMinBuddyNum.toString() + "~" + item.teamMaxBuddyNum.toString() + "人")
        }
        // These dates arrive as full yyyy-MM-dd HH:mm:ss timestamps, and only the day part is
        // kept.
        helper.setText(R.id.tvRangeTeamTime, DateUtil.convertDateFormat(item.startDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") + "~" + DateUtil.convertDateFormat(item.endDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"))

        //显示地址
        if (item.province.equals(item.city)) {
            // When province equals city the name is shown once; otherwise the two are concatenated
            // with no separator.
            helper.setText(R.id.tvAddress, item.city)
        } else {
            helper.setText(R.id.tvAddress, item.province + item.city)
        }

        //提醒审核按钮
        if (item.noticeFlag == 0) {
            // The flRemindAudit click id is registered only when noticeFlag is 0; otherwise the
            // button is greyed and no listener is added in this bind. Whether the button is
            // visible at all is decided later by the status method.
            highlightRemindButton(helper)
            helper.addOnClickListener(R.id.flRemindAudit)
        } else {
            grayRemindButton(helper)
        }

        //取消报名点击事件
        helper.addOnClickListener(R.id.flCancelApply)

        // listMode 0 uses the sign-up status, and every other value, not just 1, uses the team
        // status.
        if (listMode == 0) {
            applySignUpStatus(helper, item)
        } else {
            applyTeamStatus(helper, item)
        }
    }

    /**
     * 重置Item 默认状态
     */
    fun resetItemState(helper: BaseViewHolder) {
        // Hides the countdown, remind and cancel buttons, race status row, invite, reason, tip and
        // finish image. tvStatus stays visible with empty text, so an unhandled status shows a
        // blank label. Text colors go back to their normal resources and the season tag to its
        // enabled style, undoing any greying from a failed or cancelled row bound earlier in this
        // holder.
        helper.setGone(R.id.tvTostartDays, false)
        helper.setGone(R.id.flRemindAudit, false)
        helper.setGone(R.id.flCancelApply, false)
        helper.setGone(R.id.llRaceStatus, false)
        helper.setGone(R.id.tvStatus, true)
        helper.setText(R.id.tvStatus, "")
        helper.setGone(R.id.tvInvite, false)
        helper.setGone(R.id.tvReason, false)

        helper.setTextColor(R.id.tvTeamName, ContextCompat.getColor(mContext, R.color.custom_txt_color))
        helper.setTextColor(R.id.tvSlogan, ContextCompat.getColor(mContext, R.color.custom_txt_color))
        helper.setTextColor(R.id.tvBuddyName, ContextCompat.getColor(mContext, R.color.custom_mid_txt_color))
        helper.setTextColor(R.id.tvRangePeopleNum, ContextCompat.getColor(mContext, R.color.custom_mid_txt_color))
        helper.setTextColor(R.id.tvRangeTeamTime, ContextCompat.getColor(mContext, R.color.custom_mid_txt_color))
        helper.setTextColor(R.id.tvAddress, ContextCompat.getColor(mContext, R.color.custom_mid_txt_color))

        helper.setBackgroundRes(R.id.rlItem, R.drawable.common_click_white_bg)
        helper.setGone(R.id.flTip, false)
        helper.setGone(R.id.ivIsFinish, false)

        applySeasonTagStyle(false, helper)
    }

    /**
     * 文字置灰
     */
    fun applyDisabledTextStyle(helper: BaseViewHolder) {
        // Greys only the four detail lines and the season tag; callers grey tvTeamName, and in
        // some states tvSlogan, themselves.
        helper.setTextColor(R.id.tvBuddyName, ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
        helper.setTextColor(R.id.tvRangePeopleNum, ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
        helper.setTextColor(R.id.tvRangeTeamTime, ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
        helper.setTextColor(R.id.tvAddress, ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
        applySeasonTagStyle(true, helper)
    }

    /**
     * 置灰 提醒审核 按钮
     */
    fun grayRemindButton(helper: BaseViewHolder) {
        // Sets the grey fill and passes 0 as the pressed fill, then calls refresh() after both
        // setters; highlightRemindButton uses the same set-then-refresh order with blue resources.
        val flRemindAudit = helper.getView<HcFrameLayout>(R.id.flRemindAudit)
        flRemindAudit.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_FFCCCCCC))
        flRemindAudit.setPressSolidColor(0)
        flRemindAudit.refresh()
    }

    /**
     * 设置提醒审核 按钮高亮
     */
    fun highlightRemindButton(helper: BaseViewHolder) {
        val flRemindAudit = helper.getView<HcFrameLayout>(R.id.flRemindAudit)
        flRemindAudit.setSolidColor(ContextCompat.getColor(mContext, R.color.common_nav_blue))
        flRemindAudit.setPressSolidColor(ContextCompat.getColor(mContext, R.color.common_click_blue_color))
        flRemindAudit.refresh()
    }

    /**
     * 设置 赛季 标签状态
     */
    fun applySeasonTagStyle(disabled: Boolean, helper: BaseViewHolder) {
        // false restores custom_txt_color for border and text, and true uses
        // custom_light_txt_color; refreshBackground runs in both cases after the stroke change.
        // resetItemState passes false and applyDisabledTextStyle passes true.
        val tvSeason = helper.getView<HcTextView>(R.id.tvSeason)
        if (!disabled) {
            tvSeason.setStrokeColor(ContextCompat.getColor(mContext, R.color.custom_txt_color))
            tvSeason.setTextColor(ContextCompat.getColor(mContext, R.color.custom_txt_color))
        } else {
            tvSeason.setStrokeColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
            tvSeason.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
        }
        tvSeason.refreshBackground()
    }

    /**
     * 应用 报名状态 ListMode=0
     */
    fun applySignUpStatus(helper: BaseViewHolder, item: TeamInfoBean) {
        // Each case sets the tvStatus text and color, then shows extra views or registers click
        // ids. Only status 14 with teamStatus 3 hides anything, so every other view stays as
        // resetItemState left it.
        val buddySignUpStatus = item.buddySignUpStatus//报名状态
        val teamStatus = item.teamStatus//组队状态
        val tvStatus = helper.getView<TextView>(R.id.tvStatus)//状态
        val tvTostartDays = helper.getView<CountdownView>(R.id.tvTostartDays)
        // Values 10 to 15 are handled. Any other value leaves the reset defaults with an empty
        // tvStatus.
        when (buddySignUpStatus) {
            //报名审核中
            10 -> {
                tvStatus.text = "报名审核中"
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_nav_blue))
                // The countdown runs from sysDate to startDate; SignUpAuditingCallback has an
                // empty body, so nothing in this adapter reacts when the view calls it back.
                tvTostartDays.setVisibility(View.VISIBLE)
                tvTostartDays.startCountdownBetween(item.sysDate, item.startDate, SignUpAuditingCallback)

                //显示提醒审核
                helper.setGone(R.id.flRemindAudit, true)

                //显示取消队伍
                helper.setGone(R.id.flCancelApply, true)
            }
            //通过
            11 -> {
                tvStatus.text = "报名审核通过"
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF43CA99))
                tvTostartDays.setVisibility(View.VISIBLE)
                tvTostartDays.startCountdownBetween(item.sysDate, item.startDate, SignUpPassedCallback)
                // Approved sign-ups make the whole row and the team center area clickable, which
                // status 10 does not.
                helper.addOnClickListener(R.id.rlItem)
                helper.addOnClickListener(R.id.llTeamCenter)
            }

            // Statuses 12 and 15 share one branch: the text is greyed and remark is shown as the
            // failure reason.
            15, 12 -> {
                tvStatus.text = "报名失败"
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))

                //非激活状态，置灰
                helper.setTextColor(R.id.tvTeamName, ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
                // tvSlogan is reset in resetItemState, so a reused holder does not keep the light
                // color.
                helper.setTextColor(R.id.tvSlogan, ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
                applyDisabledTextStyle(helper)

                //展示不通过原因
                helper.setText(R.id.tvReason, item.remark.toString())
                helper.setGone(R.id.tvReason, true)
            }
            // Cancelled sign-ups are greyed like failed ones but set no reason, so tvReason stays
            // hidden from the reset.
            13 -> {
                tvStatus.text = "报名已取消"
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))

                //非激活状态，置灰
                helper.setTextColor(R.id.tvTeamName, ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
                helper.setTextColor(R.id.tvSlogan, ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
                applyDisabledTextStyle(helper)
            }
            14 -> {
                // Under status 14 only teamStatus 2 and 3 are handled. Any other value leaves
                // tvStatus empty.
                when (teamStatus) {
                    // Under status 14, only an ongoing activity registers the row and team center
                    // clicks.
                    2 -> {
                        tvStatus.text = "活动进行中"
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.team_yellow_acting))
                        //可进入队伍空间
                        helper.addOnClickListener(R.id.rlItem)
                        helper.addOnClickListener(R.id.llTeamCenter)
                    }
                    3 -> {
                        tvStatus.text = "活动已结束"
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))

                        //非激活状态，置灰
                        helper.setTextColor(R.id.tvTeamName, ContextCompat.getColor(mContext, R.color.custom_light_txt_color))

                        // The text and color set above are hidden right away, so the finished
                        // state shows only through ivIsFinish.
                        tvStatus.setVisibility(View.GONE)
                        helper.setGone(R.id.ivIsFinish, true)
                    }
                }
            }
        }
    }

    /**
     * 应用 组队状态 ListMode=1
     */
    fun applyTeamStatus(helper: BaseViewHolder, item: TeamInfoBean) {
        val teamAuditStatus = item.teamAuditStatus//组队审核状态
        val teamStatus = item.teamStatus//组队状态
        val tvStatus = helper.getView<TextView>(R.id.tvStatus)//状态
        val tvTostartDays = helper.getView<CountdownView>(R.id.tvTostartDays)

        // This combined check runs before the audit switch and overrides it. For example,
        // teamStatus 4 with audit 1 shows 组队失败 with a fixed reason, while teamStatus 4 with audit
        // 0 still reaches the reviewing branch.
        if (teamStatus == 4 && teamAuditStatus == 1) {//有效人数不达标
            tvStatus.text = "组队失败"
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))

            //展示不通过原因
            helper.setText(R.id.tvReason, "有效人数不达标")
            helper.setGone(R.id.tvReason, true)

            //非激活状态，置灰
            helper.setTextColor(R.id.tvTeamName, ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
            applyDisabledTextStyle(helper)

        } else {
            // Audit values 0, 1 and 2 are handled; any other value leaves tvStatus empty from the
            // reset.
            when (teamAuditStatus) {
                //组队审核中
                0 -> {
                    tvStatus.text = "组队审核中"
                    tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_nav_blue))
                    tvTostartDays.setVisibility(View.VISIBLE)
                    // TeamAuditingCallback has an empty body, like the other countdown callbacks.
                    tvTostartDays.startCountdownBetween(item.sysDate, item.startDate, TeamAuditingCallback)

                    //显示提醒审核
                    helper.setGone(R.id.flRemindAudit, true)

                    //进入队伍空间
                    helper.addOnClickListener(R.id.rlItem)
                    helper.addOnClickListener(R.id.llTeamCenter)
                }
                //组队审核通过
                1 -> {

                    // Values of teamStatus other than 1, 2 and 3 leave tvStatus empty. The row and
                    // team center clicks after this when are registered for any teamStatus, and
                    // teamStatus 4 never gets here because the combined check catches it first.
                    when (teamStatus) {

                        1 -> {
                            tvStatus.text = "组队审核通过"
                            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF43CA99))
                            tvTostartDays.setVisibility(View.VISIBLE)
                            tvTostartDays.startCountdownBetween(item.sysDate, item.startDate, TeamPassedCallback)

                            //赛道邀请
                            helper.setGone(R.id.llRaceStatus, true)
                            // Only approved teams waiting to start show the race status row and
                            // the invite button, and the invite click id is registered in the same
                            // branch.
                            helper.setGone(R.id.tvInvite, true)
                            helper.addOnClickListener(R.id.tvInvite)
                        }

                        //活动进行中
                        2 -> {
                            tvStatus.text = "活动进行中"
                            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFF9500))
                        }

                        //活动结束
                        3 -> {
                            // Unlike the sign-up path, no text is set before tvStatus is hidden;
                            // ivIsFinish alone marks the end.
                            tvStatus.visibility = View.GONE
                            helper.setGone(R.id.ivIsFinish, true)
                        }

                    }
                    //进入队伍空间
                    helper.addOnClickListener(R.id.rlItem)
                    helper.addOnClickListener(R.id.llTeamCenter)
                }
                //组队审核失败
                2 -> {
                    tvStatus.text = "组队审核失败"
                    //队伍置灰
                    tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
                    // A failed audit greys the team name and the detail lines but leaves tvSlogan
                    // in its normal color.
                    helper.setTextColor(R.id.tvTeamName, ContextCompat.getColor(mContext, R.color.custom_light_txt_color))
                    applyDisabledTextStyle(helper)

                    //展示不通过原因
                    if (!(item.buddyAuditRemark == null || item.buddyAuditRemark!!.isEmpty())) {
                        // The reason is shown only for a non-null, non-empty buddyAuditRemark;
                        // otherwise tvReason stays hidden from the reset.
                        helper.setText(R.id.tvReason, item.buddyAuditRemark.toString())
                        helper.setGone(R.id.tvReason, true)
                    }
                }
            }
        }
    }

    /**
     * 倒计时回调，报名
     */
    private val SignUpPassedCallback: (Boolean) -> Unit = { }

    /**
     * 倒计时回调，报名
     */
    private val SignUpAuditingCallback: (Boolean) -> Unit = { }

    /**
     * 倒计时回调，组队
     */
    private val TeamAuditingCallback: (Boolean) -> Unit = { }

    /**
     * 倒计时回调，组队
     */
    private val TeamPassedCallback: (Boolean) -> Unit = { }

}
