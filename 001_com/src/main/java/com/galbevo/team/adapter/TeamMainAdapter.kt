/*
 * Fills a team card from a TeamInfoBean: name, slogan, owner, season, joined count, member range
 * with a fill bar, date range and location. teamStatus picks the badge colour, text and icon
 * through applyRedStatus and applyOrangeStatus. For teamStatus 1, buddyActStatus styles the
 * registration button through the blue, light blue and grey helpers, and taps on it reach the
 * adapter's child-click listener.
 */
package com.galbevo.team.adapter

import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.widget.DoingProgressView
import com.galbevo.commonbase.widget.HcFrameLayout
import com.galbevo.commonbase.widget.HcLinearLayout
import com.galbevo.team.R
import com.galbevo.team.entity.TeamInfoBean
import com.galbevo.team.widget.CountdownView

class TeamMainAdapter :
    BaseQuickAdapter<TeamInfoBean, BaseViewHolder>(R.layout.team_item_mian_list) {

    override fun convert(helper: BaseViewHolder, item: TeamInfoBean) {
        helper.setText(R.id.tvTeamName, item.teamName.toString())
            .setText(R.id.tvSlogan, item.watchword)
            .setText(R.id.tvBuddyName, item.teamBuddyName + "  " + item.teamBuddyNo)
            .setText(R.id.tvSeason, item.seasonName.toString())

        // Html.fromHtml with a mode flag needs API 24 (N); older devices use the one-argument
        // form. The join_number_people string is filled with the joined count and then parsed as
        // HTML, so markup in the resource styles the text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            (helper.getView<View>(R.id.tvJoinPeople) as TextView).text = Html.fromHtml(
                mContext.getString(
                    R.string.join_number_people, item.teamBuddyNum.toString()
                ), Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            (helper.getView<View>(R.id.tvJoinPeople) as TextView).text = Html.fromHtml(
                mContext.getString(
                    R.string.join_number_people, item.teamBuddyNum.toString()
                )
            )
        }
        // Shows the allowed team size; for example, a minimum of 5 and a maximum of 20 give 5~20人.
        helper.setText(
            R.id.tvRangePeopleNum, item.teamMinBuddyNum.toString() + "~" + item.teamMaxBuddyNum + "人"
        )
        val progress = helper.getView<ProgressBar>(R.id.progress)
        // Max is set before progress because ProgressBar clamps progress to the current max, and a
        // recycled bar with a smaller max would otherwise cut the value. With 8 joined of 20, the
        // bar is 40% full.
        progress.max = item.teamMaxBuddyNum
        progress.progress = item.teamBuddyNum
        progress.isEnabled = false
        helper.setText(
            R.id.tvRangeTeamTime,
            DateUtil.convertDateFormat(item.startDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") + "~" + DateUtil.convertDateFormat(
                item.endDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"
            )
        )
        // When province and city are the same string, it is shown once; otherwise the two are
        // joined with no separator.
        if (item.province == item.city) {
            helper.setText(R.id.tvAddress, item.city)
        } else {
            helper.setText(R.id.tvAddress, item.province + item.city)
        }

        //战队状态
        val llStatus = helper.getView<HcLinearLayout>(R.id.llStatus)
        val tvStatusTxt = helper.getView<TextView>(R.id.tvStatus)
        val ivStatus = helper.getView<ImageView>(R.id.ivStatus)
        //活动进行中状态
        val dpView = helper.getView<DoingProgressView>(R.id.dpView)
        // Statuses 0 and 1 get the red badge with the same icon. Status 2 gets the orange badge,
        // with the animated progress view in place of the icon. Status 3 hides the badge and shows
        // ivFinish. Any other value only hides the badge, leaving ivFinish, ivStatus and dpView as
        // a previous bind set them.
        when (item.teamStatus) {
            0 -> {
                llStatus.visibility = View.VISIBLE
                tvStatusTxt.text = "审核中"
                helper.setGone(R.id.ivFinish, false)
                applyRedStatus(llStatus, tvStatusTxt)
                ivStatus.setImageResource(R.drawable.team_ic_race_list_item1)
                ivStatus.visibility = View.VISIBLE
                dpView.visibility = View.GONE
            }
            1 -> {
                llStatus.visibility = View.VISIBLE
                tvStatusTxt.text = "报名中"
                helper.setGone(R.id.ivFinish, false)
                applyRedStatus(llStatus, tvStatusTxt)
                ivStatus.setImageResource(R.drawable.team_ic_race_list_item1)
                ivStatus.visibility = View.VISIBLE
                dpView.visibility = View.GONE
            }
            2 -> {
                llStatus.visibility = View.VISIBLE
                tvStatusTxt.text = "进行中"
                helper.setGone(R.id.ivFinish, false)
                applyOrangeStatus(llStatus, tvStatusTxt)
                ivStatus.visibility = View.GONE
                dpView.visibility = View.VISIBLE
                dpView.startProgress()
            }
            3 -> {
                llStatus.visibility = View.GONE
                tvStatusTxt.text = "已结束"
                helper.setGone(R.id.ivFinish, true)
                ivStatus.visibility = View.VISIBLE
                dpView.visibility = View.GONE
            }
            else -> llStatus.visibility = View.GONE

        }

        val buddyActStatus = item.buddyActStatus
        val flApplyStatus = helper.getView<HcFrameLayout>(R.id.flApplyStatus)
        // The listener is registered on every bind. For statuses 12 to 14, the code below turns
        // clickability off afterwards, because attaching a click listener makes a view clickable;
        // the non-clickable button then ignores taps.
        helper.addOnClickListener(R.id.flApplyStatus)
        // The button and the countdown to startDate show only while teamStatus is 1. The countdown
        // runs from the bean's system date with an empty completion callback.
        if (item.teamStatus != 1){
            helper.setGone(R.id.flApplyStatus, false)
            helper.setGone(R.id.tvTostartDays, false)
        }else{
            helper.setGone(R.id.flApplyStatus, true)
            helper.setGone(R.id.tvTostartDays, true)
            val tvTostartDays = helper.getView<CountdownView>(R.id.tvTostartDays)
            tvTostartDays.startCountdownBetween(item.getSysDate(), item.startDate) { }
            // Status 11 gives a blue, tappable 我要报名 button. Status 12 gives a light blue button
            // and 13 or 14 a grey one, both untappable and showing buddyActStatusMsg. Other values
            // leave the button's colour, text and clickability untouched.
            when (buddyActStatus){
                11 -> {
                    applyBlueStyle(flApplyStatus)
                    flApplyStatus.isClickable = true
                    helper.setText(R.id.tvApplyStatus,"我要报名")
                }
                12 -> {
                    applyLightBlueStyle(flApplyStatus)
                    flApplyStatus.isClickable = false
                    helper.setText(R.id.tvApplyStatus,item.buddyActStatusMsg)
                }
                13 , 14 -> {
                    applyGreyStyle(flApplyStatus)
                    flApplyStatus.isClickable = false
                    helper.setText(R.id.tvApplyStatus,item.buddyActStatusMsg)
                }
            }
        }

    }

    //报名按钮 蓝色
    fun applyBlueStyle(layout: HcFrameLayout) {
        // Used for buddyActStatus 11. Unlike the grey and light blue styles, it also sets a
        // pressed colour.
        layout.setSolidColor(ContextCompat.getColor(mContext, R.color.common_nav_blue))
        layout.setPressSolidColor(ContextCompat.getColor(mContext, R.color.common_click_blue_color))
        layout.refresh()
    }


    //报名按钮 灰色
    fun applyGreyStyle(layout: HcFrameLayout) {
        // Used for buddyActStatus 13 and 14.
        layout.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_FFC3CCD8))
        layout.refresh()
    }

    //报名按钮 淡蓝色
    fun applyLightBlueStyle(layout: HcFrameLayout) {
        // Used for buddyActStatus 12.
        layout.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_662D8DFF))
        layout.refresh()
    }

    //进行中
    fun applyOrangeStatus(layout: HcLinearLayout, textView: TextView) {
        // Used for teamStatus 2, with the status text in common_bg_white on the orange fill.
        layout.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_FFFF9500))
        layout.refresh()
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg_white))
    }

    //审核中、报名中
    fun applyRedStatus(layout: HcLinearLayout, textView: TextView) {
        // Used for teamStatus 0 and 1, with the status text in common_bg_white on the red fill.
        layout.setSolidColor(ContextCompat.getColor(mContext, R.color.common_color_FFFF3758))
        layout.refresh()
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg_white))
    }

}
