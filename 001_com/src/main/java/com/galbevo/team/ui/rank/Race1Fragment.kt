/*
 * Shows a team race ranking for one season and stage, with pull-to-refresh and a race status
 * header. The codes come first from the arguments and can later be replaced by a type-1 TeamEvent
 * from EventBus, which triggers a reload. Pull-to-refresh reloads with whatever codes are current.
 * Each reply goes through showRaceInfo, which sets the date range, status text, progress view and
 * icon. It then fills the shared lazy adapter or, before the race starts, shows an empty view.
 */
package com.galbevo.team.ui.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.team.R
import com.galbevo.team.adapter.Race1Adapter
import com.galbevo.team.entity.NetRace1InfoBean
import com.galbevo.team.entity.SeasonRuleBean
import com.galbevo.team.event.TeamEvent
import com.galbevo.team.net.TeamNetwork
import kotlinx.android.synthetic.main.team_fragment_race1.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 排行榜
 */
class Race1Fragment : BaseFragment<BasePresenter>(), com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    /**
     * Read from the "seasonCode" argument but sent to the server under the "rankSeasonCode" key.
     * Both codes stay empty strings when no arguments are present.
     */
    private var rankSeasonCode = ""

    private var stageCode = ""

    companion object {
        fun newInstance(seasonCode: String, stageCode: String): Race1Fragment {
            val fragment = Race1Fragment()
            val bundle = Bundle()
            bundle.putString("seasonCode", seasonCode)
            bundle.putString("stageCode", stageCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * @description: 加载排行榜数据
     */
    fun loadRank() {
        // Reads the field values at call time, so after an event changes them, this call requests
        // the new season and stage.
        val map = HashMap<String, Any>()
        map["rankSeasonCode"] = rankSeasonCode
        map["stageCode"] = stageCode
        TeamNetwork.getTeamApi()
            .getRace1Info(EncryptedRequestBuilder.buildRequestBody(map))
            .request(this, object :
                BaseObserver<ResponseInfo<NetRace1InfoBean>>(this) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // An error ends the pull-to-refresh with false, while a reply and completion
                    // both end it with true.
                    handleRefreshMode(
                        RefreshMode.PulltoRefresh, false, refreshLayout
                    )
                }

                override fun onNext(t: ResponseInfo<NetRace1InfoBean>) {
                    handleRefreshMode(RefreshMode.PulltoRefresh, true, refreshLayout)
                    if (t.isSuccessResult) {
                        showRaceInfo(t.data)
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    handleRefreshMode(
                        RefreshMode.PulltoRefresh, true, refreshLayout
                    )
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroyView; a rebuilt view registers again
        // in onViewCreated.
        EventBus.getDefault().register(this)
        onStatusChanged(1)
        arguments?.apply {
            rankSeasonCode = getString("seasonCode") ?: ""
            stageCode = getString("stageCode") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.team_fragment_race1, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TeamEvent) {
        // Only type 1 is handled, and other event types are ignored.
        when (event.type) {
            1 -> {
                // Type 1 events carry a SeasonRuleBean in data. Both codes are replaced before the
                // reload so that the request uses them.
                val bean = event.data as SeasonRuleBean
                rankSeasonCode = bean.rankSeasonCode
                stageCode = bean.stageCode
                loadRank()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        setupViews()
    }

    fun setupViews() {
        refreshLayout.setOnRefreshListener(this)
        // Loading starts before the RecyclerView is bound. This order works because the reply
        // writes into the lazily created adapter, which setupRecyclerView then attaches.
        loadRank()
        setupRecyclerView()
    }

    /**
     * @description: 绑定RecyclerView
     */
    fun setupRecyclerView() {
        rvList.layoutManager = LinearLayoutManager(requireActivity())
        rvList.adapter = adapter
    }

    private fun showRaceInfo(rankData: NetRace1InfoBean?) {
        rankData?.apply {
            // Both ends are reformatted from yyyyMMdd to yyyy-MM-dd and joined with "---".
            tvRaceTime.text = "比赛时间：${DateUtil.convertDateFormat(startDate, "yyyyMMdd", "yyyy-MM-dd")}" +
                    "---${DateUtil.convertDateFormat(endDate, "yyyyMMdd", "yyyy-MM-dd")}"
            // Status "1" is not started, "2" is running with the animated progress view, and "3"
            // is ended. Any other value leaves the status views as they were and still shows the
            // list below.
            when (teamStatus) {
                "1" -> {
                    tvRaceState.text = "未开始"
                    tvRaceState.setTextColor(ContextCompat.getColor(requireActivity(), R.color.common_color_FF1DD396))
                    dpView.visibility = View.GONE
                    dpView.stopProgress()
                    ivRaceState.visibility = View.VISIBLE
                    ivRaceState.setImageResource(R.drawable.team_ic_race_un_start)
                    // Clears the rows so that the adapter's empty view, holding rangeStartDays, is
                    // what appears.
                    adapter.setNewData(null)
                    val emptyView = View.inflate(requireActivity(), R.layout.team_race_empty_view, null)
                    emptyView.findViewById<TextView>(R.id.tvTime).text = rangeStartDays.toString()
                    adapter.setEmptyView(emptyView)
                    race1RvHead.visibility = View.GONE
                    // Returns early so that the list data and header visibility below are not
                    // applied for an unstarted race.
                    return
                }
                "2" -> {
                    tvRaceState.text = "进行中"
                    tvRaceState.setTextColor(ContextCompat.getColor(requireActivity(), R.color.common_blue))
                    dpView.visibility = View.VISIBLE
                    dpView.setColor(ContextCompat.getColor(requireActivity(), R.color.common_blue))
                    dpView.startProgress()
                    ivRaceState.visibility = View.GONE
                }
                "3" -> {
                    tvRaceState.text = "已结束"
                    tvRaceState.setTextColor(ContextCompat.getColor(requireActivity(), R.color.custom_light_txt_color))
                    dpView.visibility = View.GONE
                    dpView.stopProgress()
                    ivRaceState.visibility = View.VISIBLE
                    ivRaceState.setImageResource(R.drawable.team_ic_race_end)
                }
            }

            // The header row is shown only when there is at least one ranked team.
            if (rankData.teamRankDataList.size == 0){
                race1RvHead.visibility = View.GONE
            }else{
                race1RvHead.visibility = View.VISIBLE
            }
            adapter.setNewData(rankData.teamRankDataList)
        }
    }

    /**
     * Created on first access and kept for the fragment's lifetime, so a rebuilt view reattaches
     * the same adapter and its data.
     */
    val adapter by lazy {
        Race1Adapter()
    }

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // Reloads with the current codes, which may have come from the last TeamEvent rather than
        // from the arguments.
        loadRank()
    }
}
