/*
 * Hosts the new-merchant detail screen as two swipeable pages, by day and by month, under a tab
 * strip. init builds one TeamMerchantDetailFragment for each tab title, passing the index as its
 * type. It then attaches the inner adapter, which reads the same fragments list and tabTitles. The
 * fragments list must be filled before the adapter is set, because getCount returns its size.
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
import kotlinx.android.synthetic.main.spos_activity_team_merchant_detail.*

/**
 * describe：我的团队新增商户
 *
 * */
class TeamMerchantDetailActivity : BaseActivity<BasePresenter?>() {

    // The order of these titles sets each fragment's type: index 0 is daily and index 1 is
    // monthly.
    private val tabTitles = arrayOf("按日查询", "按月查询")

    private val fragments = ArrayList<Fragment>()
    lateinit var pagerAdapter: TeamMerchantDetailPagerAdapter
    private var pageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.spos_activity_team_merchant_detail)
        setupNavigationBar(true, "新增商户-" + EarningTypes.getEarningNames()[25])
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    private fun init() {
        for (i in tabTitles.indices) {
            fragments.add(TeamMerchantDetailFragment.create(i))
        }
        pagerAdapter = TeamMerchantDetailPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        // With no "pageIndex" extra the pager stays on the first, daily page.
        pageIndex = intent.getIntExtra("pageIndex", 0)
        vp.currentItem = pageIndex

    }

    // This is an inner class so it can read the activity's fragments and tabTitles directly.
    inner class TeamMerchantDetailPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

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
