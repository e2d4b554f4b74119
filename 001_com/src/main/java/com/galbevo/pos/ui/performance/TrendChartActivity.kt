/*
 * Hosts two chart pages in a pager with a tab strip, one page per title, both using the query
 * scope from the launching intent. The tab view is bound to the pager after the adapter is set, so
 * it can read the page titles from it.
 */
package com.galbevo.pos.ui.performance

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_activity_team_trend.*

class TrendChartActivity : BaseActivity<BasePresenter>() {
    private var queryScope = 0
    private val titles = arrayOf("日报", "月报")
    private val mFragments = ArrayList<Fragment>()

    private lateinit var mAdapter: TrendPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_team_trend)
        queryScope = intent.getIntExtra("queryScope", 0)
        // Scope 0 gets the personal title; any other value gets the team title.
        if (queryScope == 0) {
            setupNavigationBar(true, "个人业绩-趋势图")
        } else {
            setupNavigationBar(true, "团队业绩-趋势图")
        }
        this.setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init() {
        for (i in titles.indices) {
            // Page i is created with type i + 1, so the two pages get types 1 and 2.
            mFragments.add(TeamChartFragment.create(i + 1, queryScope))
        }
        mAdapter = TrendPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter

        val sharedPlace = tab
        sharedPlace.setViewPager(vp)

        // With two pages, a limit of 2 keeps both fragments alive while switching tabs.
        vp.offscreenPageLimit = 2
    }

    inner class TrendPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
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
}
