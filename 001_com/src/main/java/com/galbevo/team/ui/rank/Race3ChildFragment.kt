/*
 * Shows one stage of a three-part team race: the stage's date range and status in a header, and
 * the ranked team list below it. The stage code, season code and type come in through the fragment
 * arguments and are read in onCreate. When the view is ready, bindRaceViews stores the header
 * views, starts the point request and attaches the list adapter. A successful response reaches
 * showRaceInfo, which fills the header and gives the teams to the adapter. The status also sets
 * the adapter's rankType, which decides how each row draws its rank.
 */
package com.galbevo.team.ui.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.DoingProgressView
import com.galbevo.commonbase.widget.HcLinearLayout
import com.galbevo.team.R
import com.galbevo.team.entity.NetRace3PointBean
import com.galbevo.team.entity.Race3PointBean
import com.galbevo.team.net.TeamNetwork
import kotlinx.android.synthetic.main.team_fragment_race3_child.*
import java.util.HashMap

class Race3ChildFragment : BaseFragment<BasePresenter>() {

    companion object Factory {
        /**
         * The values go into the arguments Bundle, so they are restored if the framework recreates
         * the fragment. The keys must match the ones read in onCreate.
         */
        fun newInstance(type: Int, seasonCode: String, stageCode: String): Race3ChildFragment {
            val fragment = Race3ChildFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("seasonCode", seasonCode)
            bundle.putString("stageCode", stageCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * These fields are assigned only in bindRaceViews. showRaceInfo writes to them, so using them
     * before that runs throws UninitializedPropertyAccessException.
     */
    private lateinit var raceTimeView: TextView
    private lateinit var raceStateView: TextView
    private lateinit var raceStateIcon: ImageView
    private lateinit var progressView: DoingProgressView

    /**
     * The value 1 selects include1 and any other value selects include2. If arguments exist but
     * have no "type" key, getInt returns 0, which selects include2.
     */
    private var type: Int = 1
    private var seasonCode: String = ""
    private var stageCode: String = ""

    /**
     * Lazy, so initRecyclerView and showRaceInfo share one adapter instance whichever of them
     * touches it first.
     */
    private val adapter: RaceChildAdapter by lazy {
        RaceChildAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
            // getString can return null, so missing codes become empty strings and are sent that
            // way in the request.
            seasonCode = it.getString("seasonCode") ?: ""
            stageCode = it.getString("stageCode") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.team_fragment_race3_child, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindRaceViews()
    }

    /**
     * The locals are set once in whichever branch runs, then copied to the fields. The copy has to
     * happen before loadRaceInfo, because the response handler writes to those fields.
     */
    private fun bindRaceViews() {
        val raceTimeView: TextView
        val raceStateView: TextView
        val raceStateIcon: ImageView
        val progressView: DoingProgressView
        // Only one of the two included headers is shown. For example, type 1 shows include1 and
        // hides include2, and type 2 does the reverse. Both includes must contain the same four
        // view ids.
        if (type == 1) {
            include1.visibility = View.VISIBLE
            include2.visibility = View.GONE
            raceTimeView = include1.findViewById(R.id.tvRaceTime)
            raceStateView = include1.findViewById(R.id.tvRaceState)
            raceStateIcon = include1.findViewById(R.id.ivRaceState)
            progressView = include1.findViewById(R.id.dpView)
        } else {
            include1.visibility = View.GONE
            include2.visibility = View.VISIBLE
            raceTimeView = include2.findViewById(R.id.tvRaceTime)
            raceStateView = include2.findViewById(R.id.tvRaceState)
            raceStateIcon = include2.findViewById(R.id.ivRaceState)
            progressView = include2.findViewById(R.id.dpView)
        }
        this.raceTimeView = raceTimeView
        this.raceStateView = raceStateView
        this.raceStateIcon = raceStateIcon
        this.progressView = progressView
        loadRaceInfo()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        rvList.layoutManager = LinearLayoutManager(requireActivity())
        rvList.adapter = adapter
    }

    private fun loadRaceInfo() {
        // The server expects the season under the key rankSeasonCode. The map is encrypted into
        // the request body rather than sent as plain fields.
        val param = HashMap<String, Any>()
        param["rankSeasonCode"] = seasonCode
        param["stageCode"] = stageCode
        showLoading()
        TeamNetwork.getTeamApi().getRace3Point(EncryptedRequestBuilder.buildRequestBody(param))
                .request(this, object : BaseObserver<ResponseInfo<NetRace3PointBean>>(this) {
                    // hideLoading runs before the result is checked, so a non-success response
                    // still clears the loading state. In that case the header and list keep
                    // whatever they showed before.
                    override fun onNext(t: ResponseInfo<NetRace3PointBean>) {
                        hideLoading()
                        if (t.isSuccessResult()) {
                            showRaceInfo(t.data)
                        }
                    }
                })
    }

    private fun showRaceInfo(data: NetRace3PointBean?) {
        data?.let {
            // Both dates arrive as yyyyMMdd and are reformatted to yyyy-MM-dd. They are shown
            // after the Chinese label for match time, joined by three dashes.
            raceTimeView.text = "比赛时间：${DateUtil.convertDateFormat(it.startDate, "yyyyMMdd", "yyyy-MM-dd")}---${DateUtil.convertDateFormat(it.endDate, "yyyyMMdd", "yyyy-MM-dd")}"
            // A status outside the three handled codes changes nothing in the header, but it still
            // reaches the rankType and list update below.
            when (it.teamStatus) {
                /*状态，1 未开始，2 进行中，3已结束*/
                "1" -> {
                    //未开始
                    raceStateView.text = "未开始"
                    raceStateView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.common_color_FF1DD396))
                    progressView.visibility = View.GONE
                    progressView.stopProgress()
                    raceStateIcon.visibility = View.VISIBLE
                    raceStateIcon.setImageResource(R.drawable.team_ic_race_un_start)
                    // Before the race starts, the list is emptied and its empty view shows
                    // rangeStartDays. The early return skips the rankType and championList update,
                    // so the rows never render in this state.
                    adapter.setNewData(null)
                    val emptyView = View.inflate(requireActivity(), R.layout.team_race_empty_view, null)
                    emptyView.findViewById<TextView>(R.id.tvTime).text = "${it.rangeStartDays}"
                    adapter.emptyView = emptyView
                    return
                }
                "2" -> {
                    //进行中
                    raceStateView.text = "进行中"
                    raceStateView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.common_blue))
                    progressView.visibility = View.VISIBLE
                    progressView.setColor(ContextCompat.getColor(requireActivity(), R.color.common_blue))
                    // The progress animation runs only while the race is in progress. The other
                    // two branches stop it as well as hiding it.
                    progressView.startProgress()
                    raceStateIcon.visibility = View.GONE
                }
                "3" -> {
                    //已结束
                    raceStateView.text = "已结束"
                    raceStateView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.custom_light_txt_color))
                    progressView.visibility = View.GONE
                    progressView.stopProgress()
                    raceStateIcon.visibility = View.VISIBLE
                    raceStateIcon.setImageResource(R.drawable.team_ic_race_end)
                }
            }
            // rankType is set before setNewData, so the rows bound by the new data already use the
            // new status.
            adapter.rankType = it.teamStatus
            adapter.setNewData(it.championList)
        }
    }

    inner class RaceChildAdapter : BaseQuickAdapter<Race3PointBean, BaseViewHolder>(R.layout.team_rv_race3_child_item) {

        /**
         * Only "2" and "3" change the index views and background in convert. With this default, or
         * any other value, rows keep the look they had in the layout or from their last binding.
         */
        var rankType = "1"

        override fun convert(helper: BaseViewHolder, item: Race3PointBean) {
            // Team name, captain name with member count and the "人" (people) suffix, then three
            // point values, each passed through CommonUtil.centsToYuanInt before display.
            helper.setText(R.id.tvTeamName, "${item.teamName}")
                    .setText(R.id.tvTeamOwner, item.teamBuddyName + " " + item.teamBuddyNum + "人")
                    .setText(R.id.tvActPoint, "${CommonUtil.centsToYuanInt(item.teamActIntegral)}")
                    .setText(R.id.tvTradePoint, "${CommonUtil.centsToYuanInt(item.teamTradeIntegral)}")
                    .setText(R.id.tvTotalPoint, "${CommonUtil.centsToYuanInt(item.teamIntegral)}")

            val ivIndexView = helper.getView<ImageView>(R.id.ivIndex)
            val tvIndexView = helper.getView<TextView>(R.id.tvIndex)
            // The cast requires the row layout's root view to be an HcLinearLayout, or binding
            // fails with ClassCastException.
            val layout = helper.itemView as HcLinearLayout
            // In progress, every row shows its numeric rank on a plain white background. The
            // gradient ends are zeroed so a row recycled from a medal row loses its tint.
            if ("2" == rankType){
                //进行中
                ivIndexView.visibility = View.GONE
                tvIndexView.visibility = View.VISIBLE
                tvIndexView.text = "${item.teamRanking}"
                // Each branch sets all three colors and then calls refresh, so a reused row
                // carries nothing over from its earlier binding.
                layout.setStartColor(0)
                layout.setEndColor(0)
                layout.setSolidColor(ContextCompat.getColor(mContext, R.color.common_bg_white))
                layout.refresh()
            }else if ("3" == rankType){
                //已结束
                when (item.teamRanking) {
                    1 -> {
                        // Every rank branch sets the visibility of both index views, because a
                        // recycled row may have had the other one showing.
                        ivIndexView.visibility = View.VISIBLE
                        tvIndexView.visibility = View.GONE
                        ivIndexView.setImageResource(R.drawable.team_ic_no1)
                        layout.setStartColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFF9E3))
                        layout.setEndColor(ContextCompat.getColor(mContext, R.color.common_bg_white_gradient))
                        layout.setSolidColor(0)
                        layout.refresh()
                    }
                    2 -> {
                        ivIndexView.visibility = View.VISIBLE
                        tvIndexView.visibility = View.GONE
                        ivIndexView.setImageResource(R.drawable.team_ic_no2)
                        layout.setStartColor(ContextCompat.getColor(mContext, R.color.common_color_FFE7F0FF))
                        layout.setEndColor(ContextCompat.getColor(mContext, R.color.common_bg_white_gradient))
                        layout.setSolidColor(0)
                        layout.refresh()
                    }
                    3 -> {
                        ivIndexView.visibility = View.VISIBLE
                        tvIndexView.visibility = View.GONE
                        ivIndexView.setImageResource(R.drawable.team_ic_no3)
                        layout.setStartColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFF6ED))
                        layout.setEndColor(ContextCompat.getColor(mContext, R.color.common_bg_white_gradient))
                        layout.setSolidColor(0)
                        layout.refresh()
                    }
                    else -> {
                        ivIndexView.visibility = View.GONE
                        tvIndexView.visibility = View.VISIBLE
                        tvIndexView.text = "${item.teamRanking}"
                        layout.setStartColor(0)
                        layout.setEndColor(0)
                        layout.setSolidColor(ContextCompat.getColor(mContext, R.color.common_bg_white))
                        layout.refresh()
                    }
                }
            }
        }
    }
}
