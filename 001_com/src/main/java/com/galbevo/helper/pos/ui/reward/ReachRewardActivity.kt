/*
 * Hosts two ReachRewardFragment pages, one per title, in a pager with a tab strip, all for one
 * product type. onCreate reads productType from the intent before calling init, because init
 * passes it to every fragment it builds. The inner adapter serves the fragments list and the
 * titles array by position, so both must keep the same length and order.
 */
package com.galbevo.helper.pos.ui.reward

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.helper.pos.R
import com.galbevo.pos.ui.reward.ReachRewardFragment
import kotlinx.android.synthetic.main.helper_pos_activity_reach_reward.*

class ReachRewardActivity : BaseActivity<BasePresenter>() {

    private lateinit var pagerAdapter: ReachRewardPagerAdapter
    private var productType = 0

    // Each title's index i goes to ReachRewardFragment.newInstance, so 0 selects the by-day page
    // and 1 the by-month page.
    private val titles = arrayOf("按日查询", "按月查询")
    private val fragments = arrayListOf<Fragment>()

    private fun init() {
        for (i in titles.indices) {
            fragments.add(ReachRewardFragment.newInstance(i, productType))
        }
        pagerAdapter = ReachRewardPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_pos_activity_reach_reward)
        productType = intent.getIntExtra("productType", 0)
        setupNavigationBar(true, "达标奖励-${EarningTypes.getEarningNames()[productType]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    inner class ReachRewardPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
