/*
 * Shows a season's stages as tabs over a view pager, with one child fragment per stage. The season
 * and stage codes come from the arguments in onCreate. Once the view exists, onViewCreated
 * registers for EventBus and requests the stage list. A type-4 TeamEvent replaces both codes and
 * requests the list again. Each successful response rebuilds the shared title and fragment lists,
 * and a new pager adapter reads both lists by position.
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
import kotlinx.android.synthetic.main.team_fragment_race4.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Race4Fragment : BaseFragment<BasePresenter>() {

    /**
     * Filled in parallel with stageFragments, so index i of each list belongs to the same stage.
     * getItem and getPageTitle rely on both lists having the same length.
     */
    private val stageTitles: MutableList<String> = mutableListOf()
    private val stageFragments: MutableList<Fragment> = mutableListOf()

    private var seasonCode = ""
    private var stageCode = ""
    
    /**
     * Sends both codes as an encrypted body. On an unsuccessful result the loading indicator is
     * hidden, but the existing tabs and pages stay as they were.
     */
    private fun loadStages() {
        val map = HashMap<String, Any>()
        map["rankSeasonCode"] = seasonCode
        map["stageCode"] = stageCode
        showLoading()
        TeamNetwork.getTeamApi().getSeasonInfo(EncryptedRequestBuilder.buildRequestBody(map))
            .request(this, object : BaseObserver<ResponseInfo<NetSeasonInfoBean>>(this){
                override fun onNext(t: ResponseInfo<NetSeasonInfoBean>) {
                    hideLoading()
                    if (t.isSuccessResult){
                        setupTabs(t.data.rankSeasonStageList)
                    }
                }
            })
    }

    /**
     * Rebuilds both lists from scratch on every call, so repeated loads never append to old pages.
     * Each stage's child fragment gets that stage's own stageCode from the response.
     */
    private fun setupTabs(list: List<SeasonInfoBean>) {
        if (stageTitles.size > 0) {
            stageTitles.clear()
        }
        if (stageFragments.size > 0) {
            stageFragments.clear()
        }
        for (i in list) {
            stageTitles.add(i.stageName)
        }
        // An empty stage list still yields one page, so the pager is never empty. That page is
        // built with first argument 1 and this fragment's own stageCode, and the tab strip is
        // hidden.
        if (stageTitles.size == 0){
            stageTitles.add("空")
            stageFragments.add(Race4ChildFragment.newInstance(1,seasonCode,stageCode))
            llTab.visibility = View.GONE
        }else{
            // Up to two stages share the tab width evenly
            if (stageTitles.size <=2){
                stageTitles.forEachIndexed { index, string ->
                    stageFragments.add(Race4ChildFragment.newInstance(2,seasonCode,list[index].stageCode))
                }
                llTab.visibility = View.VISIBLE
                tab.setTabSpaceEqual(true)
            }else{
                // With three or more stages, tab widths follow their titles instead of being split
                // evenly.
                stageTitles.forEachIndexed { index, string ->
                    stageFragments.add(Race4ChildFragment.newInstance(2,seasonCode,list[index].stageCode))
                }
                llTab.visibility = View.VISIBLE
                tab.setTabSpaceEqual(false)
            }
        }

        // A fresh adapter lets the pager pick up the rebuilt lists. The tab strip then binds to it
        // and selects the first page.
        vp.adapter = StagePagerAdapter(childFragmentManager)
        tab.setViewPager(vp)
        tab.currentTab = 0
    }
    
    /**
     * Only delegates to loadStages.
     */
    private fun reload(){
        loadStages()
    }
    
    companion object {
        fun newInstance(seasonCode: String, stageCode: String): Race4Fragment {
            return Race4Fragment().apply {
                val args = Bundle()
                args.putString("seasonCode",seasonCode)
                args.putString("stageCode",stageCode)
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onStatusChanged(4)
        arguments?.let {
            // Missing arguments or missing keys leave both codes as empty strings.
            seasonCode = arguments!!.getString("seasonCode")?:""
            stageCode = arguments!!.getString("stageCode")?:""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.team_fragment_race4, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TeamEvent) {
        // Only type-4 events are handled, and their data must be a SeasonRuleBean for the cast to
        // succeed.
        if (event.type == 4){
            val bean = event.data as SeasonRuleBean
            seasonCode = bean.rankSeasonCode
            stageCode = bean.stageCode
            loadStages()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The first load runs only once the view exists, since setupTabs touches the tab and pager
        // views.
        // Registered here and unregistered in onDestroyView, so events arrive only while the
        // view exists.
        EventBus.getDefault().register(this)
        reload()
    }
    
    inner class StagePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return stageFragments[position]
        }

        override fun getCount(): Int {
            return stageFragments.size
        }

        /**
         * The id comes from the fragment instance's identity hash, not its position. Newly built
         * fragments therefore get new ids instead of matching fragments already attached under
         * positional ids.
         */
        override fun getItemId(position: Int): Long {
            return System.identityHashCode(stageFragments[position]).toLong()
        }

        override fun getPageTitle(position: Int): CharSequence {
            return stageTitles[position]
        }
    }
}
