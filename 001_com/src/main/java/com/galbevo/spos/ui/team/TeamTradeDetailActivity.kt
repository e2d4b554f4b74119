/*
 * Shows a two-page pager whose pages are trade detail fragments, one per tab title, with a tab
 * strip bound to the pager. onCreate sets the layout, title and status bar, then calls init. init
 * builds the fragments, attaches the adapter and tab strip, and moves to the page given by the
 * "pageIndex" extra.
 */
package com.galbevo.spos.ui.team

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.spos.R
import kotlinx.android.synthetic.main.spos_activity_team_trade_detail.*

class TeamTradeDetailActivity : BaseActivity<BasePresenter>() {

    private var initialPage = 0
    // The number of titles sets how many fragments init creates, so titles and fragments share the
    // same indices.
    private val tabTitles = arrayOf("按日查询", "按月查询")
    private val mFragments = ArrayList<Fragment>()

    private lateinit var mAdapter: TeamTradePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.spos_activity_team_trade_detail)
        setupNavigationBar(true, "交易金额-${EarningTypes.getEarningNames()[25]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    private fun init() {
        for (i in tabTitles.indices) {
            // Each fragment gets its tab index as its type.
            mFragments.add(TreamTradeDetailFragment.newInstance(i))
        }
        mAdapter = TeamTradePagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setViewPager(vp)

        initialPage = intent.getIntExtra("pageIndex", 0)
        // Set after the adapter is attached, so the pager has pages to move to; without the extra
        // it stays on page 0.
        vp.currentItem = initialPage
    }

    inner class TeamTradePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }
}
