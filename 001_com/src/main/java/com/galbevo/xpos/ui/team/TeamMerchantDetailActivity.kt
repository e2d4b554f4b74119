/*
 * Hosts two pages, one for queries by day and one by month, in a ViewPager with a tab strip. init
 * builds one TeamMerchantDetailFragment per title and passes them to the inner adapter. It then
 * links the tab strip to the pager and selects the page given by the pageIndex extra.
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
import kotlinx.android.synthetic.main.xpos_activity_team_merchant_detail.*

class TeamMerchantDetailActivity : BaseActivity<BasePresenter>() {

    // Filled once in init in titles order, so adapter position i always matches titles[i].
    private val mFragments = ArrayList<Fragment>()
    private val titles = arrayOf("按日查询", "按月查询")
    private var pageIndex = 0
    private lateinit var mAdapter: TeamMerchantPagerAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xpos_activity_team_merchant_detail)
        setupNavigationBar(true, "新增商户-" + EarningTypes.getEarningNames()[5])
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init() {
        for (i in titles.indices) {
            // Each fragment gets its position: 0 for the by-day page, 1 for the by-month page.
            mFragments.add(TeamMerchantDetailFragment.getInstance(i))
        }

        mAdapter = TeamMerchantPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setViewPager(vp)
        // With no extra the default 0 selects the by-day page; MyTeamActivity starts this screen
        // without one.
        pageIndex = intent.getIntExtra("pageIndex", 0)
        vp.currentItem = pageIndex
    }

    inner class TeamMerchantPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Returns the instance built in init rather than creating a new one; getCount and
         * getPageTitle rely on the list and titles having the same length.
         */
        override fun getItem(position: Int): Fragment = mFragments[position]

        override fun getCount() = mFragments.size

        override fun getPageTitle(position: Int): CharSequence? = titles[position]
    }
}
