/*
 * Hosts two paged fragments, one per tab title, in a ViewPager with a tab strip, and opens on the
 * page the caller asks for. init builds one TeamMerchantDetailFragment per title, passing its
 * index, then sets the adapter, links the tab strip and selects the start page.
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
import kotlinx.android.synthetic.main.cpos_activity_team_merchant_detail.*

/**
 * desc  :新增商户详情
 *
 */
class TeamMerchantDetailActivity : BaseActivity<BasePresenter>() {
    private lateinit var pagerAdapter: MerchantPagerAdapter
    // Taken from the "pageIndex" extra, which defaults to 0, the first tab.
    private var pageIndex = 0
    private val tabTitles = arrayOf("按日查询", "按月查询")
    // The adapter reads this list by position, so its order has to match tabTitles.
    private val fragments = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cpos_activity_team_merchant_detail)
        setupNavigationBar(true, "新增商户-${EarningTypes.getEarningNames()[30]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init() {
        for (i in tabTitles.indices) {
            fragments.add(TeamMerchantDetailFragment.newInstance(i))
        }
        pagerAdapter = MerchantPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        pageIndex = intent.getIntExtra("pageIndex", 0)
        // A pageIndex of 1 opens on the second tab.
        vp.currentItem = pageIndex
    }


    // Declared inner so it can read the activity's fragments and tabTitles directly.
    inner class MerchantPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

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
