/*
 * Shows new-merchant details in two tabs, one querying by day and one by month. Each tab is a
 * TeamMerchantDetailFragment built with its tab index. init creates the fragments once into
 * mFragments, and the pager adapter serves them by position and takes each title from tabTitles.
 * One fragment is made per title, so both lists keep the same length. The "pageIndex" intent extra
 * picks the tab shown first, and the title uses EarningTypes name index 10.
 */
package com.galbevo.mpos.ui.team

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.mpos.R
import kotlinx.android.synthetic.main.mpos_activity_team_merchant_detail.*
import java.util.ArrayList

class TeamMerchantDetailActivity : BaseActivity<BasePresenter>() {
    private lateinit var mAdapter: TabPagerAdapter
    private val tabTitles = arrayOf("按日查询", "按月查询")
    private val mFragments = ArrayList<Fragment>()
    /**
     * This is the tab shown first: 0 is by day and 1 is by month, and the default is 0.
     */
    private var pageIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpos_activity_team_merchant_detail)
        setupNavigationBar(true, "新增商户-${EarningTypes.getEarningNames()[10]}")
        setStatusBarColor2(R.color.common_bg_white, true)

        init()
    }

    private fun init() {
        // One fragment is made per title, built with index 0 or 1, so the fragment list matches
        // tabTitles.
        tabTitles.forEachIndexed { index, _ -> mFragments.add(TeamMerchantDetailFragment.newInstance(index)) }
        mAdapter = TabPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        // The tab strip is bound after the adapter is set on vp, so it can read the page count and
        // titles.
        tab.setViewPager(vp)

        pageIndex = intent.getIntExtra("pageIndex", 0)
        vp.currentItem = pageIndex
    }

    /**
     * This adapter serves the fragments already built in mFragments instead of making new ones per
     * position.
     */
    private inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }
    }
}
