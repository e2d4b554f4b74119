/*
 * Popup that shows a ranking summary for a team and a buddy: names, slogan, counts, ranks, points,
 * season name and date range. The constructor makes the background transparent, turns off
 * dismissal on outside taps and binds all eleven views once. bind then copies a TeamInfoBean into
 * those views, but only when the bean carries a team number.
 */
package com.galbevo.team.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.team.R
import com.galbevo.team.entity.TeamInfoBean
import razerdp.basepopup.BasePopupWindow

/**
 * com.galbevo.team.widget
 * 战队排名弹框
 */
class TeamRankDetailPopup(context: Context) : BasePopupWindow(context) {

    /**
     * These lateinit views are all assigned by initViews from the constructor, so they are ready
     * before any call to bind.
     */
    lateinit var teamNameText: TextView
    lateinit var sloganText: TextView
    lateinit var teamActNumText: TextView
    lateinit var buddyActNumText: TextView
    lateinit var teamRankText: TextView
    lateinit var buddyRankText: TextView
    lateinit var myTeamLayout: RelativeLayout
    lateinit var teamIntegralText: TextView
    lateinit var buddyIntegralText: TextView
    lateinit var seasonText: TextView
    lateinit var rangeTimeText: TextView

    init {
        setBackgroundColor(0)
        this.setOutSideDismiss(false)
        this.setAllowInterceptTouchEvent(false)
        initViews()
    }

    fun initViews() {
        teamNameText = findViewById(R.id.tvTeamName)
        sloganText = findViewById(R.id.tvSlogan)
        teamActNumText = findViewById(R.id.tvTeamActNum)
        buddyActNumText = findViewById(R.id.tvBuddyActNum)
        teamRankText = findViewById(R.id.tvTeamRank)
        buddyRankText = findViewById(R.id.tvBuddyRank)
        myTeamLayout = findViewById(R.id.rlMyTeam)
        teamIntegralText = findViewById(R.id.tvTeamIntegral)
        buddyIntegralText = findViewById(R.id.tvBuddyIntegral)
        seasonText = findViewById(R.id.tvSeason)
        rangeTimeText = findViewById(R.id.tvRangeTime)
    }

    fun bind(bean: TeamInfoBean) {
        // Nothing is written when teamNo is null or empty, so in that case every view keeps the
        // text it showed before.
        if (!TextUtils.isEmpty(bean.teamNo)) {
            teamNameText.text = bean.teamName.toString()
            sloganText.text = bean.watchword
            teamActNumText.text = bean.teamActMerNum.toString()
            buddyActNumText.text = bean.buddyActMerNum.toString()
            teamRankText.text = bean.teamRanking.toString()
            buddyRankText.text = bean.buddyRanking.toString()
            teamIntegralText.text = bean.teamIntegral
            buddyIntegralText.text = bean.buddyIntegral
            seasonText.text = bean.seasonName
            // Start and end dates arrive in yyyyMMdd form and are shown as MM.dd, joined by "~".
            rangeTimeText.text = "${DateUtil.convertDateFormat(bean.startDate,"yyyyMMdd","MM.dd")}~${DateUtil.convertDateFormat(bean.endDate,"yyyyMMdd","MM.dd")}"
            // Setting any click listener makes the layout clickable, so taps on it are consumed
            // here and do nothing, instead of reaching the views behind it.
            myTeamLayout.setOnClickListener(NoOpClickListener)
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.team_popup_rank_detail)
    }

    /**
     * A single stateless listener, shared by every popup instance, whose onClick does nothing.
     */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }
}
