/*
 * Inflates the team center header and fills it from a TeamCenterBean according to teamStatus.
 * bindTeamStatus is the entry point: status 0 shows a countdown and review text, 1 switches to the
 * registration panel filled by setRegisterView, and 2 and 3 show rank and point figures, with 3
 * adding a finish marker. When a countdown from sysDate to startDate ends, loadTeamDetail fetches
 * the team again and calls bindTeamStatus, so the header refreshes itself as the team's status
 * changes. Widgets are looked up by id on each call, so the inflated layout must contain every id
 * used.
 */
package com.galbevo.team.widget

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcLinearLayout
import com.galbevo.commonbase.widget.HcRelativeLayout
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.team.R
import com.galbevo.team.entity.TeamCenterBean
import com.galbevo.team.net.TeamNetwork

class TeamCenterTopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.team_center_top_view, this, true)
    }

    /**
     * Called only from the status 1 branch of bindTeamStatus; it fills the registration panel,
     * which has its own copies of the name, slogan, season and address fields.
     */
    private fun setRegisterView(bean: TeamCenterBean) {

        findViewById<CountdownView>(R.id.countDown).visibility = View.VISIBLE
        // The countdown is reset before each new start and runs from the server's sysDate to
        // startDate, not from device time; when it ends the team is fetched again.
        findViewById<CountdownView>(R.id.countDown).reset()
        findViewById<CountdownView>(R.id.countDown).startCountdownBetween(bean.sysDate, bean.startDate) {
            loadTeamDetail(bean.teamNo)
        }

        // The bar shows members joined against the maximum, e.g. 8 of 10 fills 80%; it is then
        // shown disabled.
        findViewById<ProgressBar>(R.id.progress).max = bean.teamMaxBuddyNum
        findViewById<ProgressBar>(R.id.progress).progress = bean.teamBuddyNum
        findViewById<ProgressBar>(R.id.progress).isEnabled = false

        // Both dates are parsed from "yyyy-MM-dd HH:mm:ss" and shown as "yyyy.MM.dd~yyyy.MM.dd";
        // the other panel joins them with "-" instead.
        findViewById<TextView>(R.id.tvRangeTeamTime1).text = DateUtil.convertDateFormat(bean.startDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") + "~" +
                DateUtil.convertDateFormat(bean.endDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
        findViewById<TextView>(R.id.tvTeamName1).text = bean.teamName.toString()
        findViewById<TextView>(R.id.tvSlogan1).text = bean.watchword.toString()
        findViewById<HcTextView>(R.id.tvSeason1).text = bean.seasonName.toString()
        findViewById<TextView>(R.id.tvTeamBuddyName).text = bean.teamBuddyName + " " + bean.teamBuddyNo
        findViewById<TextView>(R.id.tvRangePeopleNum1).text = "${bean.teamMinBuddyNum}~${bean.teamMaxBuddyNum}人"
        // When province and city are equal only one is shown; otherwise they are joined with no
        // separator, e.g. "A" and "B" give "AB".
        if (bean.province.equals(bean.city)) {
            findViewById<TextView>(R.id.tvTeamAddress).text = bean.province.toString()
        } else {
            findViewById<TextView>(R.id.tvTeamAddress).text = bean.province + bean.city
        }

        // API 24 and above need the flag overload of Html.fromHtml; older versions use the
        // single-argument form. The string resource is HTML with the member count substituted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<TextView>(R.id.tvJoinPeople).text = Html.fromHtml(context.getString(R.string.join_number_people, bean.teamBuddyNum.toString()), Html.FROM_HTML_MODE_COMPACT)
        } else {
            findViewById<TextView>(R.id.tvJoinPeople).text = Html.fromHtml(context.getString(R.string.join_number_people, bean.teamBuddyNum.toString()))
        }

        // Tapping the main info block opens the team center for this team.
        findViewById<HcRelativeLayout>(R.id.llMainInfo).setOnClickListener(TeamCenterClickListener(bean))
    }

    /**
     * Fetches the team again by number; only a successful result rebinds the view for the team's
     * current status, and failures go to the base observer.
     */
    fun loadTeamDetail(mTeamNo: String) {
        val paramsMap = HashMap<String, Any>()
        paramsMap["teamNo"] = mTeamNo
        // The team number is the only parameter and goes through EncryptedRequestBuilder to form
        // the request body.
        val call = TeamNetwork.getTeamApi().getTeamCenter(EncryptedRequestBuilder.buildRequestBody(paramsMap))
        call.request(object : BaseObserver<ResponseInfo<TeamCenterBean>>() {
            override fun onNext(t: ResponseInfo<TeamCenterBean>) {
                if (t.isSuccessResult) {
                    // Any status other than 1 swaps the registration panel for the other-state
                    // panel here; the status 1 branch of bindTeamStatus makes the reverse swap, so
                    // both directions are covered.
                    if (t.data.teamStatus != 1) {
                        findViewById<RelativeLayout>(R.id.llOtherState).visibility = View.VISIBLE
                        findViewById<HcRelativeLayout>(R.id.rlRegistering).visibility = View.GONE
                    }
                    bindTeamStatus(t.data, false)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    fun setStatusTextOrange() {
        findViewById<TextView>(R.id.tvStatus).setTextColor(Color.parseColor("#FF9500"))

    }

    fun setStatusTextBlue() {
        findViewById<TextView>(R.id.tvStatus).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.common_nav_blue
            )
        )
    }

    /**
     * The when has no else branch: a status outside 0 to 3 changes none of the status widgets but
     * still fills the shared fields below.
     */
    fun bindTeamStatus(bean: TeamCenterBean, isDetail: Boolean) {
        when (bean.teamStatus) {
            0 -> {
                findViewById<HcLinearLayout>(R.id.rankView).visibility = View.GONE
                setStatusTextBlue()
                findViewById<CountdownView>(R.id.countDown).visibility = View.VISIBLE
                findViewById<CountdownView>(R.id.countDown).reset()
                findViewById<CountdownView>(R.id.countDown).startCountdownBetween(bean.sysDate, bean.startDate) {
                    loadTeamDetail(bean.teamNo)
                }
                // Status 0 uses the blue status colour and shows the countdown plus the
                // days-to-start label.
                findViewById<TextView>(R.id.tvStatus).text = "组队审核中"
                findViewById<TextView>(R.id.tvDayToStart).visibility = View.VISIBLE
            }
            1 -> {
                findViewById<HcLinearLayout>(R.id.rankView).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.llOtherState).visibility = View.GONE
                findViewById<HcRelativeLayout>(R.id.rlRegistering).visibility = View.VISIBLE
                setRegisterView(bean)
                // Returning skips the shared fields below, because the registration panel shows
                // its own copies, filled by setRegisterView.
                return
            }
            2 -> {
                findViewById<HcLinearLayout>(R.id.rankView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTeamRank).text = bean.teamRanking.toString()
                findViewById<TextView>(R.id.tvTeamTradePoint).text = bean.teamTradeIntegral.toString()
                findViewById<TextView>(R.id.tvTeamActPoint).text = bean.teamActIntegral.toString()
                findViewById<TextView>(R.id.tvBuddyTradePoint).text = bean.buddyTradeIntegral.toString()
                findViewById<TextView>(R.id.tvBuddyActPoint).text = bean.buddyActIntegral.toString()
                findViewById<TextView>(R.id.tvBuddyRank).text = bean.buddyRanking.toString()
                // Status 2 shows the rank and point figures, with orange status text.
                setStatusTextOrange()
                findViewById<TextView>(R.id.tvStatus).text = "活动进行中"
            }
            3 -> {
                findViewById<HcLinearLayout>(R.id.rankView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTeamRank).text = bean.teamRanking.toString()
                findViewById<TextView>(R.id.tvTeamTradePoint).text = bean.teamTradeIntegral.toString()
                findViewById<TextView>(R.id.tvTeamActPoint).text = bean.teamActIntegral.toString()
                findViewById<TextView>(R.id.tvBuddyTradePoint).text = bean.buddyTradeIntegral.toString()
                findViewById<TextView>(R.id.tvBuddyActPoint).text = bean.buddyActIntegral.toString()
                findViewById<TextView>(R.id.tvBuddyRank).text = bean.buddyRanking.toString()
                findViewById<ImageView>(R.id.ivIsFinish).visibility = View.VISIBLE
                // Status 3 shows the same figures but hides the status text and shows the finish
                // image instead.
                findViewById<TextView>(R.id.tvStatus).visibility = View.GONE
            }
        }

        findViewById<TextView>(R.id.tvTeamName).text = bean.teamName.toString()
        findViewById<TextView>(R.id.tvSlogan).text = bean.watchword
        findViewById<TextView>(R.id.tvBuddyName).text = bean.teamBuddyName + " " + bean.teamBuddyNo
        findViewById<HcTextView>(R.id.tvSeason).text = bean.seasonName.toString()

        findViewById<TextView>(R.id.tvBuddyIntegral).text = bean.buddyIntegral.toString()
        findViewById<TextView>(R.id.tvTeamIntegral).text = bean.teamIntegral.toString()

        // A joined count is shown alone; with none joined the allowed range is shown instead, e.g.
        // min 3 and max 10 give "3人~10人", while 5 joined gives "5人".
        if (bean.teamBuddyNum != 0) {
            findViewById<TextView>(R.id.tvRangePeopleNum).text = "${bean.teamBuddyNum}人"
        } else {
            findViewById<TextView>(R.id.tvRangePeopleNum).text = "${bean.teamMinBuddyNum}人~${bean.teamMaxBuddyNum}人"
        }
        findViewById<TextView>(R.id.tvRangeTeamTime).text = DateUtil.convertDateFormat(bean.startDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") + "-" +
                DateUtil.convertDateFormat(bean.endDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
        // Same province and city rule as in setRegisterView.
        if (bean.province.equals(bean.city)) {
            findViewById<TextView>(R.id.tvAddress).text = bean.province.toString()
        } else {
            findViewById<TextView>(R.id.tvAddress).text = bean.province + bean.city
        }
    }
}
