/*
 * Shows income records in two swipeable tabs, one AddCardIncomeFragment per title, linked to a
 * SlidingTabLayout. initView builds the fragment list before the adapter is attached. The adapter
 * then serves both pages and titles from the same index.
 */
package com.galbevo.card.ui.income

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.galbevo.card.R
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter

@Route(path = "/card/income")
class AddCardIncomeActivity : BaseActivity<BasePresenter>() {

    private lateinit var mAdapter: TabPagerAdapter
    private val mFragments: ArrayList<Fragment> = ArrayList()
    private val tabTitles = arrayOf("按日查询", "按月查询")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_activity_add_card_income)
        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "办卡收益")
        initView()
    }

    private fun initView() {
        for (i in tabTitles.indices) {
            // Query types are 1-based: the first title gets type 1 and the second gets type 2.
            mFragments.add(AddCardIncomeFragment.Factory.newInstance(i + 1))
        }
        mAdapter = TabPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.vp).adapter = mAdapter
        findViewById<SlidingTabLayout>(R.id.tab).setViewPager(findViewById<ViewPager>(R.id.vp))
    }


    /**
     * Pages come from the prebuilt list, so getCount and getPageTitle stay in step only while
     * mFragments and tabTitles have equal length.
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
