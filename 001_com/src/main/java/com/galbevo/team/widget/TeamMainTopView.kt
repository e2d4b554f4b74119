/*
 * Builds the team home header: it inflates its layout, wires click handlers, and fills its
 * sections from server and season data. getTopData fetches a TeamMainTopBean and, on success,
 * hands it to setView, which shows or hides the own-team block, the registering card and the gap
 * between them. The first registering team goes to setRegisterView, whose countdown can call
 * getTopData again, so the fetch and render cycle can repeat. setSeason is fed separately and
 * stores the markType 1 entry in season. onClick reads topBean and season, so the own-team and
 * rule taps use whatever the last setView and setSeason calls stored.
 */
package com.galbevo.team.widget

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.SimpleADTxtBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.team.R
import com.galbevo.team.adapter.TeamMainPageAdapter
import com.galbevo.team.entity.SeasonDetail
import com.galbevo.team.entity.TeamInfoBean
import com.galbevo.team.entity.TeamMainTopBean
import com.galbevo.team.net.TeamNetwork
import com.galbevo.team.ui.create.CreateTeamActivity
import com.galbevo.team.ui.rank.RankNewActivity
import com.galbevo.team.ui.record.TeamRecordActivity
import com.galbevo.team.util.TeamExplainHelper
import com.orhanobut.logger.Logger
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.team_main_top_view.view.*
import java.util.ArrayList

/**
 *
 * @description 活动中心
 *
 */
class TeamMainTopView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Set only by setView when teamNo is non-empty; a later bean with an empty teamNo hides
     * rlMyTeam but leaves this value unchanged.
     */
    var topBean: TeamMainTopBean? = null


    /**
     * Holds the last markType 1 entry passed to setSeason; the rule dialog is built from this
     * value.
     */
    var season:SeasonDetail?=null

    /**
     * Inflating with attachToRoot true must come before initViews, because the synthetic view
     * references used there are looked up among the inflated children of this view.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.team_main_top_view, this, true)
        initViews()
    }

    /**
     * Fills the registering card from one TeamInfoBean. The max is set before the progress,
     * because a ProgressBar clamps progress to its current max; with max 10 and 7 buddies the bar
     * shows 7 of 10. Start and end dates arrive as yyyy-MM-dd HH:mm:ss and are shown as yyyy.MM.dd
     * joined by "~".
     */
    private fun setRegisterView(bean: TeamInfoBean) {
        progress.max = bean.teamMaxBuddyNum
        progress.progress = bean.teamBuddyNum
        progress.isEnabled = false
        tvRangeTeamTime.text = DateUtil.convertDateFormat(bean.startDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") +
                "~" + DateUtil.convertDateFormat(bean.endDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
        tvTeamName1.text = bean.teamName.toString()
        tvSlogan1.text = bean.watchword.toString()
        tvSeason1.text = bean.seasonName.toString()
        // Shows the allowed member range, e.g. a minimum of 3 and a maximum of 10 gives "3~10人".
        tvRangePeopleNum.text = "${bean.teamMinBuddyNum}~${bean.teamMaxBuddyNum}人"
        // The Html.fromHtml overload that takes flags exists only from API 24 (N); older versions
        // fall back to the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvJoinPeople.text = Html.fromHtml(context.getString(R.string.join_number_people, bean.teamBuddyNum.toString()), Html.FROM_HTML_MODE_COMPACT)
        } else {
            tvJoinPeople.text = Html.fromHtml(context.getString(R.string.join_number_people, bean.teamBuddyNum.toString()))
        }
        // Reload the top data once the countdown to the start date finishes
        teamTopCountDown.startCountdownBetween(bean.sysDate, bean.startDate) {
            // Refetching runs setView again, which rebuilds this card and can start a new
            // countdown from the fresh sysDate.
            if (it) getTopData()
        }
        // Each call attaches a new listener, which replaces the previous one, so a tap acts on the
        // latest bean.
        rlRegistering.setOnClickListener(TeamCenterClickListener(bean))
    }

    /**
     * Called once from init. It registers this view as the click handler for six children, which
     * onClick tells apart by id, and loads two fixed tips, left-aligned, into tvTip.
     */
    fun initViews() {
        llCreate.setOnClickListener(this)
        llRecord.setOnClickListener(this)
        llRank.setOnClickListener(this)
        rlMyTeam.setOnClickListener(this)
        imgMyTeam.setOnClickListener(this)
        tvRule.setOnClickListener(this)
        dpView.startProgress()

        val list = ArrayList<SimpleADTxtBean>()
        list.add(SimpleADTxtBean("报名截止到活动前一天晚上20:00"))
        list.add(SimpleADTxtBean("仅能报名同顶级服务商发布的联赛活动"))
        tvTip.setTextGravity(Gravity.LEFT)
        tvTip.setTexts(list)

        val adapter = TeamMainPageAdapter()
    }

    /**
     * Posts an empty encrypted body to the team top endpoint. Only a success result reaches
     * setView; a failed result or an error leaves the views as they were.
     */
    fun getTopData() {
        val observable = TeamNetwork.getTeamApi().getTeamTop(EncryptedRequestBuilder.buildEmptyRequestBody())
        observable.request(object : BaseObserver<ResponseInfo<TeamMainTopBean>>() {
            override fun onNext(t: ResponseInfo<TeamMainTopBean>) {
                if (t.isSuccessResult) setView(t.data)
            }

            override fun onError(e: Throwable) {

            }
        })

    }

    /**
     * llRecord and imgMyTeam both open TeamRecordActivity at position 0, and llRank also logs an
     * analytics event.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llCreate -> {
                val intent = Intent(context, CreateTeamActivity::class.java)
                context.startActivity(intent)
            }
            R.id.llRecord -> {
                val intent = Intent(context, TeamRecordActivity::class.java)
                intent.putExtra("position", 0)
                context.startActivity(intent)
            }
            R.id.imgMyTeam -> {
                val intent = Intent(context, TeamRecordActivity::class.java)
                intent.putExtra("position", 0)
                context.startActivity(intent)
            }
            R.id.llRank -> {
                context.startActivity(Intent(context, RankNewActivity::class.java))
                MobclickAgent.onEvent(context, "hckRace", "排行榜")
            }
            R.id.rlMyTeam -> {
                // rlMyTeam becomes visible only after setView has stored a bean with a teamNo. The
                // safe calls pass null when no bean has been stored.
                val postcard = ARouter.getInstance().build("/team/teamCenter")
                postcard.withString("teamNo", topBean?.teamNo)
                postcard.withString("teamName", topBean?.teamName)
                postcard.navigation()
            }
            R.id.tvRule -> {

                // Does nothing until setSeason has stored a markType 1 entry; setSeason also makes
                // tvRule visible at that point.
                season?.let {
                    val title = it.seasonName
                    // Season dates come as yyyyMMdd and are joined as start-end in yyyy.MM.dd
                    // form, the same text setSeason puts in tvSeasonTime.
                    val startDate = DateUtil.convertDateFormat(it.seasonStartDate, "yyyyMMdd", "yyyy.MM.dd")
                    val endDate = DateUtil.convertDateFormat(it.seasonEndDate, "yyyyMMdd", "yyyy.MM.dd")

                    TeamExplainHelper.openSeasonWeb(title,"$startDate-$endDate")
                }



            }
        }
    }

    /**
     * Only markType 1 sets season; markType 1 fills the current-season header and markType 2
     * reveals the new-season entry. An empty list changes nothing, and neither section is hidden
     * again by later calls.
     */
    fun setSeason(datas:List<SeasonDetail>){
        // Entries are handled in list order, so if several have markType 1, the last one wins for
        // both season and the header text. Likewise the last markType 2 entry owns the click
        // listener. Any other markType is skipped.
        datas.forEach {
            when(it.markType){

                1->{
                    season = it
                    tvRule.visibility = View.VISIBLE
                    Logger.d("==season"+Thread.currentThread())
                    tvSeasonName.text = it.seasonName+"赛季"
                    tvSeasonTime.text = "${DateUtil.convertDateFormat(it.seasonStartDate,"yyyyMMdd","yyyy.MM.dd")}-${DateUtil.convertDateFormat(it.seasonEndDate,"yyyyMMdd","yyyy.MM.dd")}"
                }

                2->{
                    llNewSeason.visibility = View.VISIBLE
                    // The listener keeps this entry and this view, and it starts the new-season
                    // screen from this view's context.
                    llNewSeason.setOnClickListener(SeasonDetailClickListener(it,this))
                }



            }

        }



    }

    /**
     * Makes three separate decisions: the own-team block shows when teamNo is non-empty, the
     * registering card shows when teamOptList is non-empty, and the container and gap depend on
     * both. Example: a teamNo with an empty list shows rlTeam and rlMyTeam but hides imgGap and
     * rlRegistering.
     */
    fun setView(bean: TeamMainTopBean) {
        if (!TextUtils.isEmpty(bean.teamNo)) {
            rlMyTeam.visibility = View.VISIBLE
            dpView.startProgress()
            topBean = bean
            tvTeamName.text = bean.teamName.toString()
            // This header reads yyyyMMdd and shows only month and day, unlike the full dates on
            // the registering card.
            tvRangeTime.text = "${DateUtil.convertDateFormat(bean.startDate, "yyyyMMdd", "MM.dd")}~${DateUtil.convertDateFormat(bean.endDate, "yyyyMMdd", "MM.dd")}"
            tvSlogan.text = bean.watchword
            tvTeamActPoint.text = bean.teamActIntegral.toString()
            tvTeamTradePoint.text = bean.teamTradeIntegral.toString()
            tvTeamRank.text = bean.teamRanking.toString()
            tvBuddyRank.text = bean.buddyRanking.toString()
            tvBuddyIntegral.text = bean.buddyIntegral
            tvActPoint.text = bean.buddyActIntegral
            tvTradePoint.text = bean.buddyTradeIntegral
            tvTeamIntegral.text = bean.teamIntegral
            tvSeason.text = bean.seasonName
        } else {
            rlMyTeam.visibility = View.GONE
        }
        // The gap is only shown when both the own team and a registering team are present
        if (bean.teamNo.isNullOrEmpty() && bean.teamOptList.isNullOrEmpty()) {
            // rlTeam is hidden here and shown again once team data is present.
            rlTeam.visibility = View.GONE
        } else {
            rlTeam.visibility = View.VISIBLE
            if (!bean.teamNo.isNullOrEmpty() && !bean.teamOptList.isNullOrEmpty()) {
                imgGap.visibility = View.VISIBLE
            } else {
                imgGap.visibility = View.GONE
            }
        }
        if (!bean.teamOptList.isNullOrEmpty()) {
            rlRegistering.visibility = View.VISIBLE
            // Only the first registering team is rendered; the rest of teamOptList is not shown.
            val registerBean = bean.teamOptList[0]
            setRegisterView(registerBean)
        } else {
            rlRegistering.visibility = View.GONE
        }

    }
}
