/*
 * Shows a season's stages as tabs in a ViewPager, with one child page per stage plus two fixed
 * summary pages. The season and stage codes come from the fragment arguments, and a TeamEvent of
 * type 2 received over EventBus can later replace them. Either way, loadSeasonData sends both
 * codes to the season-info endpoint. On a successful response, populateStages rebuilds the shared
 * stageNames and fragments lists that the inner pager adapter reads. EventBus registration happens
 * in onViewCreated and is undone in onDestroyView, so events arrive only while the view exists.
 */
package com.galbevo.team.ui.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseFragment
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

import kotlinx.android.synthetic.main.team_fragment_race2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Race2Fragment : BaseFragment<BasePresenter>() {

    companion object {
        /**
         * The codes are stored in the arguments Bundle so they survive fragment re-creation, and
         * onCreate reads them back under the same keys.
         */
        fun newInstance(seasonCode: String, stageCode: String): Race2Fragment {
            val fragment = Race2Fragment()

            val bundle = Bundle()
            bundle.putString("seasonCode", seasonCode)
            bundle.putString("stageCode", stageCode)

            fragment.arguments = bundle
            return fragment
        }
    }

    private var seasonCode = ""

    private var stageCode = ""

    private val stageNames = ArrayList<String>()

    private val fragments = ArrayList<Fragment>()

    private val pagerAdapter: RankPagerAdapter by lazy {
        RankPagerAdapter(childFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onStatusChanged(2)
        arguments?.run {
            // Missing keys fall back to empty strings, which are then sent unchanged in the
            // request.
            seasonCode = getString("seasonCode") ?: ""
            stageCode = getString("stageCode") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.team_fragment_race2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TeamEvent) {
        // Only type 2 events are handled, and the cast assumes their data is a SeasonRuleBean;
        // events of any other type are ignored.
        if (event.type == 2) {
            val data: SeasonRuleBean = event.data as SeasonRuleBean
            seasonCode = data.rankSeasonCode
            stageCode = data.stageCode
            loadSeasonData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registering here pairs with the unregister in onDestroyView. The first load runs only
        // after the view exists because populateStages writes to vp and tab.
        EventBus.getDefault().register(this)
        setupViews()
        loadSeasonData()
    }

    private fun setupViews() {

    }

    private fun loadSeasonData() {
        val params = HashMap<String, Any>()
        params["rankSeasonCode"] = seasonCode
        params["stageCode"] = stageCode

        showLoading()
        val request = TeamNetwork.getTeamApi().getSeasonInfo(EncryptedRequestBuilder.buildRequestBody(params))
        // Loading is hidden in onNext, and pages are rebuilt only when the result reports success.
        request.request(this, object : BaseObserver<ResponseInfo<NetSeasonInfoBean>>(this) {
            override fun onNext(t: ResponseInfo<NetSeasonInfoBean>) {
                hideLoading()
                if (t.isSuccessResult) {
                    populateStages(t.data.rankSeasonStageList)
                }
            }
        })
    }

    private fun populateStages(list: List<SeasonInfoBean>) {
        if (stageNames.size > 0) {
            stageNames.clear()
        }
        if (fragments.size > 0) {
            fragments.clear()
        }

        // Selects the stage whose curStageCode equals its own stageCode; if several match, the
        // last one wins, and if none match the first tab is shown. For example, stages A, B, C
        // with B current give index 1.
        var selectedIndex = 0
        list.forEachIndexed { index, it ->
            stageNames.add(it.stageName)
            if (it.curStageCode == it.stageCode) {
                selectedIndex = index
            }
        }
        // Two fixed summary tabs follow the stage tabs
        stageNames.add("比分统计")
        stageNames.add("最终排名")

        // Stage titles were added first and in list order, so list[index] lines up with them. The
        // two fixed titles are matched by text, so a stage named like either one would get a
        // summary page instead.
        stageNames.forEachIndexed { index, it ->
            when (it) {
                "比分统计" -> {
                    fragments.add(Race2Child2Fragment.newInstance(seasonCode, stageCode))
                }
                "最终排名" -> {
                    fragments.add(Race2Child3Fragment.newInstance(seasonCode, stageCode))
                }
                else -> {
                    fragments.add(Race2ChildFragment.newInstance(seasonCode, list[index].stageCode))
                }
            }
        }

        // Installing a new adapter and then binding the tab layout to vp makes the tabs take their
        // titles from getPageTitle.
        vp.adapter = RankPagerAdapter(childFragmentManager)
        tab.setViewPager(vp)
        tab.currentTab = selectedIndex
    }

    inner class RankPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Ids come from each fragment's identity hash, so child fragments created by a reload get
         * new ids instead of reusing those of the same position.
         */
        override fun getItemId(position: Int): Long {
            return System.identityHashCode(fragments[position]).toLong()
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return stageNames[position]
        }
    }
}
