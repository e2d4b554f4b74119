/*
 * Hosts two tabs of merchant trade lists, one querying by day and one by month, in a view pager
 * with a tab strip bound to it. Each tab is a MerchantTradeListFragment created with its tab
 * index, and the starting tab comes from the intent extra "pageIndex".
 */
package com.galbevo.xpos.ui.merchant

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.xpos.R
import kotlinx.android.synthetic.main.xpos_activity_merchant_trade_list.*

class MerchantTradeListActivity : BaseActivity<BasePresenter>() {

    private var pageIndex = 0
    private lateinit var pagerAdapter: TabPagerAdapter
    private val fragments = ArrayList<Fragment>()

    private val tabTitles = arrayOf("按日查询", "按月查询")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xpos_activity_merchant_trade_list)
        // The title appends the sixth earning name, so getEarningNames must return at least six
        // entries.
        setupNavigationBar(true, "交易金额-${EarningTypes.getEarningNames()[5]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        pageIndex = intent.getIntExtra("pageIndex", 0)
        init()
    }

    private fun init() {
        // The tab index becomes the fragment's listType: 0 for the daily list, 1 for the monthly
        // one.
        tabTitles.indices.forEach {
            fragments.add(MerchantTradeListFragment.newInstance(it))
        }
        pagerAdapter = TabPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        vp.currentItem = pageIndex
    }

    // Serves the prebuilt fragments and titles by position, so fragments and tabTitles must stay
    // the same length.
    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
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
