/*
 * Hosts two pages in a ViewPager tied to a tab strip, one page per entry in titles. Each page is a
 * TeamMerchantDetailFragment created with its own index. The inner adapter reads mFragments and
 * titles straight from the activity. The page shown first comes from the launching intent's
 * pageIndex extra.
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
import kotlinx.android.synthetic.main.ypos_activity_team_merchant_detail.*

class TeamMerchantDetailActivity : BaseActivity<BasePresenter>(){
    private val titles = arrayOf("按日查询", "按月查询")
    private val mFragments = ArrayList<Fragment>()
    private lateinit var mAdapter: TeamMerchantPagerAdapter
    private var pageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ypos_activity_team_merchant_detail)
        // The title suffix is looked up in EarningTypes.getEarningNames() under key 15; if that key has
        // no entry, the text ends in "null".
        setupNavigationBar(true, "新增商户-${EarningTypes.getEarningNames()[15]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init(){
        // Fragments must be built before the adapter is attached, because getCount reads
        // mFragments.size. Position 0 gets index 0 and position 1 gets index 1, matching the order
        // of titles.
        for(index in titles.indices){
            mFragments.add(TeamMerchantDetailFragment.newInstance(index))
        }
        mAdapter = TeamMerchantPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setViewPager(vp)
        // Without a pageIndex extra the first page (0) is shown. MyTeamActivity starts this screen
        // with no extras, so from there it always opens on the first tab.
        pageIndex = intent.getIntExtra("pageIndex", 0)
        vp.currentItem = pageIndex
    }

    // Declared inner so it can reach the activity's mFragments and titles. Both hold two entries,
    // so every position maps to a matching fragment and title.
    inner class TeamMerchantPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm){
        override fun getItem(position: Int) = mFragments[position]

        override fun getCount() = mFragments.size

        override fun getPageTitle(position: Int) = titles[position]

    }
}
