/*
 * Hosts the two merchant trade list pages in a ViewPager with a tab strip. Each tab title gets one
 * MerchantTradeListFragment whose type is its position, and the "pageIndex" extra picks the tab
 * shown first. The pager adapter reads the activity's fragments and tabTitles lists, so init fills
 * the list before attaching it.
 */
package com.galbevo.cpos.ui.merchant

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.cpos.R
import kotlinx.android.synthetic.main.cpos_activity_merchant_trade_list.*

class MerchantTradeListActivity : BaseActivity<BasePresenter>() {

    private val tabTitles = arrayOf("按日查询", "按月查询")

    private val fragments = ArrayList<Fragment>()

    private lateinit var pagerAdapter: MerchantTradeListPagerAdapter

    private var pageIndex: Int = 0


    private fun init() {
        // Position 0 becomes type 0 and position 1 type 1, which the fragment maps to its query
        // type.
        repeat(tabTitles.size) {
            fragments.add(MerchantTradeListFragment.newInstance(it))
        }
        pagerAdapter = MerchantTradeListPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        // Set after the adapter is attached; a missing extra opens the first tab.
        vp.currentItem = pageIndex
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cpos_activity_merchant_trade_list)
        setupNavigationBar(true, "交易金额-${EarningTypes.getEarningNames()[30]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        pageIndex = intent.getIntExtra("pageIndex", 0)
        init()
    }

    // Count and titles both come from the activity's lists, which have the same length because one
    // fragment is made per title.
    private inner class MerchantTradeListPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = fragments[position]
        override fun getCount(): Int = fragments.size
        override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
    }
}
