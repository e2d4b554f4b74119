/*
 * Hosts two tabs, by day and by month, each a TreamTradeDetailFragment, in a ViewPager linked to a
 * tab strip. The title appends entry 15 of the earning names. The "pageIndex" intent extra chooses
 * the opening tab and defaults to 0.
 */
package com.galbevo.ypos.ui.team

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.ypos.R
import kotlinx.android.synthetic.main.ypos_activity_team_trade_detail.*

class TeamTradeDetailActivity : BaseActivity<BasePresenter>() {

    private val tabTitles = arrayOf("按日查询", "按月查询")

    private var pageIndex = 0
    private lateinit var pagerAdapter: TabPagerAdapter
    private val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ypos_activity_team_trade_detail)
        setupNavigationBar(true, "交易金额-${EarningTypes.getEarningNames()[15]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init() {
        // Fragment i receives index i, so index 0 pairs with the daily title and index 1 with the
        // monthly one.
        for (index in tabTitles.indices) {
            fragments.add(TreamTradeDetailFragment.newInstance(index))
        }

        // The fragments list must be filled before this adapter is attached, because getCount and
        // getItem read it directly.
        pagerAdapter = TabPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        pageIndex = getIntent().getIntExtra("pageIndex", 0)
        vp.currentItem = pageIndex
    }

    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Titles are indexed in step with fragments, so tabTitles and fragments must stay the same
         * length.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }
}
