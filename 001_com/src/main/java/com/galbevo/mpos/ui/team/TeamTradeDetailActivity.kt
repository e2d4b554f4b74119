/*
 * Hosts a tabbed pager with one TreamTradeDetailFragment per tab title, each created with its tab
 * index, and opens on the tab named by the "pageIndex" intent extra.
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
import kotlinx.android.synthetic.main.mpos_activity_team_trade_detail.*

class TeamTradeDetailActivity : BaseActivity<BasePresenter>() {
    private var initialPageIndex = 0
    private val tabTitles = arrayOf("按日查询", "按月查询")
    // Filled in init before the pager adapter is attached, because TradePagerAdapter reads its
    // items and count directly from this list.
    private val fragments = ArrayList<Fragment>()
    private lateinit var pagerAdapter: TradePagerAdapter

    fun init() {
        for (i in tabTitles.indices) {
            val f = TreamTradeDetailFragment.newInstance(i)
            fragments.add(f)
        }
        pagerAdapter = TradePagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        // Defaults to 0, the first tab, when the extra is absent.
        initialPageIndex = intent.getIntExtra("pageIndex", 0)
        vp.currentItem = initialPageIndex
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpos_activity_team_trade_detail)
        setupNavigationBar(true, "交易金额-${EarningTypes.getEarningNames()[10]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    // Each position maps to the fragment and the tabTitles entry at the same index, so both arrays
    // must keep the same order and length.
    inner class TradePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = this@TeamTradeDetailActivity.fragments[position]

        override fun getCount(): Int = this@TeamTradeDetailActivity.fragments.size

        override fun getPageTitle(position: Int): CharSequence? = this@TeamTradeDetailActivity.tabTitles[position]
    }
}
