/*
 * Shows two swipeable pages, one per entry in titles, and lets the caller pick the opening page
 * with the pageIndex intent extra. init fills mFragments in title order, attaches PagerAdapter to
 * vp, links tab to vp and then selects the page.
 */
package com.galbevo.bpos.ui.team

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.bpos.R
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import kotlinx.android.synthetic.main.bpos_activity_team_merchant_detail.*

class TeamMerchantDetailActivity : BaseActivity<BasePresenter>() {

    // The page selected at start; init reads it from the intent, defaulting to 0 when the extra is
    // missing.
    private var pageIndex = 0
    private lateinit var mAdapter: PagerAdapter
    private val titles = arrayOf("按日查询", "按月查询")
    private val mFragments = ArrayList<Fragment>()

    private fun init() {
        for (i in titles.indices) {
            // Index i is passed to the factory, so the fragment at position i is created with the
            // same index as its title.
            mFragments.add(TeamMerchantDetailFragment.FACTORY.newInstance(i))
        }
        mAdapter = PagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setViewPager(vp)
        pageIndex = intent.getIntExtra("pageIndex",0)
        // This is set only after the adapter is attached, so that vp has pages to select from.
        vp.currentItem = pageIndex
    }

    // Returns the prebuilt fragments by position. getPageTitle uses the same position in titles,
    // so titles and mFragments must stay the same length.
    inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos_activity_team_merchant_detail)
        // The title suffix comes from EarningTypes.getEarningNames at a fixed index.
        setupNavigationBar(true, "新增商户-${EarningTypes.getEarningNames()[20]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }
}
