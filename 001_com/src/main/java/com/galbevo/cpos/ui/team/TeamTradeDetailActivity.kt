/*
 * Hosts two tabs, titled for daily and monthly queries, each backed by a fragment built from its
 * tab index and shown in a ViewPager. The starting tab comes from the intent's pageIndex extra.
 */
package com.galbevo.cpos.ui.team

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.cpos.R
import java.util.ArrayList
import kotlinx.android.synthetic.main.cpos_activity_team_trade_detail.*

//交易金额
class TeamTradeDetailActivity : BaseActivity<BasePresenter>() {
    private lateinit var pagerAdapter: TradePagerAdapter
    private var pageIndex = 0
    private val tabTitles = arrayOf("按日查询", "按月查询")
    private val fragments = ArrayList<Fragment>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cpos_activity_team_trade_detail)
        setupNavigationBar(true, "交易金额-${EarningTypes.getEarningNames()[30]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init() {
        // One fragment is built per tab title from its index, so fragments and tabTitles stay
        // aligned by position for getItem and getPageTitle.
        for (i in tabTitles.indices) {
            fragments.add(TreamTradeDetailFragment.newInstance(i))
        }
        pagerAdapter = TradePagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        // Defaults to the first tab when the extra is absent. The tab strip is bound to the pager
        // before the page is selected.
        pageIndex = intent.getIntExtra("pageIndex", 0)
        vp.currentItem = pageIndex
    }

    // Returns the prebuilt fragments from the list instead of creating a new one for each
    // position.
    inner class TradePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }
}
