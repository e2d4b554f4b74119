/*
 * Hosts a pager with one tab per title, each backed by a TreamTradeDetailFragment created with its
 * tab index, and opens on the tab given by the "pageIndex" intent extra.
 */
package com.galbevo.xpos.ui.team

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.xpos.R
import kotlinx.android.synthetic.main.xpos_activity_team_trade_detail.*

class TeamTradeDetailActivity : BaseActivity<BasePresenter>() {

    // The tab count comes from this array, and getPageTitle indexes it by the same position as
    // mFragments, so both must keep the same length.
    private val titles = arrayOf("按日查询", "按月查询")
    private val mFragments: ArrayList<Fragment> = ArrayList()
    private lateinit var mAdapter: TradePagerAdapter
    private var initialPage = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xpos_activity_team_trade_detail)
        setupNavigationBar(true, "交易金额-${EarningTypes.getEarningNames()[5]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        // Must come after setContentView, because init touches vp and tab from the inflated
        // layout.
        init()
    }

    fun init() {
        titles.indices.forEach {
            // Indices are passed in order, so each fragment receives the position of the tab it
            // serves.
            mFragments.add(TreamTradeDetailFragment.createInstance(it))
        }
        mAdapter = TradePagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setViewPager(vp)
        // When the extra is missing, this falls back to 0, the first tab.
        initialPage = intent.getIntExtra("pageIndex", 0)
        vp.currentItem = initialPage
    }

    inner class TradePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Returns the pre-built fragment instead of creating a new one on each call.
         */
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }
}
