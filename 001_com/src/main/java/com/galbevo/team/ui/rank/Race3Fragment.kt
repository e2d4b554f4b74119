/*
 * Shows the stages of a ranking season as tabs over a ViewPager, with each page a
 * Race3ChildFragment. Season and stage codes come from the arguments, and once the view exists
 * they are sent in a season-info request. The returned stage list rebuilds the page list and the
 * tab strip. A TeamEvent of type 3 replaces both codes and repeats the request. The stageNames and
 * fragments lists are shared with the inner pager adapter, and pageIdBase shifts page ids on every
 * rebuild.
 */
package com.galbevo.team.ui.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.team.R
import com.galbevo.team.entity.NetSeasonInfoBean
import com.galbevo.team.entity.SeasonInfoBean
import com.galbevo.team.entity.SeasonRuleBean
import com.galbevo.team.event.TeamEvent
import com.galbevo.team.net.TeamNetwork
import java.util.HashMap
import kotlinx.android.synthetic.main.team_fragment_race3.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Race3Fragment : BaseFragment<BasePresenter>() {
    private var seasonCode: String = ""//赛季编码
    private var stageCode: String = ""//阶段编码
    private val stageNames = mutableListOf<String>()//阶段名称
    private val fragments = mutableListOf<Fragment>()//tab对应的Fragment
    /**
     * Offset added to every page id. Each rebuild raises it by the previous page count, so the
     * adapter's item ids, and the fragment tags FragmentPagerAdapter builds from them, differ from
     * those of the old pages.
     */
    private var pageIdBase = 0L

    companion object {
        fun newInstance(seasonCode: String, stageCode: String) = Race3Fragment().apply {
            arguments = Bundle().apply {
                putString("seasonCode", seasonCode)
                putString("stageCode", stageCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onStatusChanged(3)
        arguments?.let {
            // A missing argument bundle or key leaves the code empty, and the empty code is still
            // sent in the request.
            seasonCode = it.getString("seasonCode") ?: ""
            stageCode = it.getString("stageCode") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.team_fragment_race3, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered in onViewCreated and unregistered in onDestroyView, so events arrive only
        // while this fragment has a view.
        EventBus.getDefault().register(this)
        reload()
    }

    fun reload() {
        requestStages()
    }

    fun requestStages() {
        val map = HashMap<String, Any>()
        map["rankSeasonCode"] = seasonCode
        map["stageCode"] = stageCode

        showLoading()
        val observable = TeamNetwork.getTeamApi().getSeasonInfo(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(this, object : BaseObserver<ResponseInfo<NetSeasonInfoBean>>(this) {
            override fun onNext(response: ResponseInfo<NetSeasonInfoBean>) {
                hideLoading()
                // A non-success response leaves the current pages and tabs unchanged.
                if (response.isSuccessResult()) {
                    updateStages(response.data.rankSeasonStageList)
                }
            }
        })
    }

    private fun updateStages(list: List<SeasonInfoBean>) {
        // For example, a first load with no pages keeps the base at 0. After two pages (ids 0 and
        // 1), the next rebuild starts at 2 and gives ids 2 and 3.
        pageIdBase += fragments.size
        if (stageNames.isNotEmpty()) {
            stageNames.clear()
        }
        if (fragments.isNotEmpty()) {
            fragments.clear()
        }
        // Names keep the order of the response list, so index i below always pairs stageNames[i]
        // with list[i].
        list.map {
            stageNames.add(it.stageName)
        }

        when {
            // With no stages, one untitled page in mode 1 is shown, using the season's own
            // stageCode, and the tab bar is hidden.
            stageNames.size == 0 -> {//没有阶段
                stageNames.add("")
                fragments.add(Race3ChildFragment.newInstance(1, seasonCode, stageCode))
                llTab.visibility = View.GONE
            }
            // One or two stages get equal tab spacing. More than two stages build the same mode-2
            // pages but turn equal spacing off.
            stageNames.size <= 2 -> {
                stageNames.forEachIndexed { index, s ->
                    fragments.add(Race3ChildFragment.newInstance(2, seasonCode, list[index].stageCode))
                }
                llTab.visibility = View.VISIBLE

                tab.setTabSpaceEqual(true)
            }
            else -> {//stageNames.size > 2
                stageNames.forEachIndexed { index, s ->
                    fragments.add(Race3ChildFragment.newInstance(2, seasonCode, list[index].stageCode))
                }
                llTab.visibility = View.VISIBLE
                tab.setTabSpaceEqual(false)
            }
        }
        // A fresh adapter is set before the tab strip is bound to the pager, and then the first
        // tab is selected.
        vp.adapter = StagePagerAdapter(childFragmentManager)
        tab.setViewPager(vp)
        tab.currentTab = 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TeamEvent) {
        when (event.type) {
            3 -> {
                // Type-3 events are expected to carry a SeasonRuleBean, and any other payload
                // throws here. Events of other types are ignored.
                val bean = event.data as SeasonRuleBean
                seasonCode = bean.rankSeasonCode
                stageCode = bean.stageCode
                requestStages()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private inner class StagePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = fragments[position]
        /**
         * The id for position 1 after a base of 2 is 3.
         */
        override fun getItemId(position: Int): Long = pageIdBase + position
        override fun getCount(): Int = fragments.size
        override fun getPageTitle(position: Int): String = stageNames[position]
    }
}
