/*
 * Hosts two tab pages in a view pager. Each page is a MerchantTradeListFragment that gets its tab
 * index as its type. The activity opens on the tab named by the intent's pageIndex extra, which
 * defaults to 0. init builds the fragments once, before the adapter is attached, and the adapter
 * only hands out those stored instances.
 */
package com.galbevo.ypos.ui.merchant

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.ypos.R
import kotlinx.android.synthetic.main.ypos_activity_merchant_trade_list.*

class MerchantTradeListActivity : BaseActivity<BasePresenter>() {
    // Index of the tab shown first; it is not a page number of any list.
    private var pageIndex = 0
    private val tabTitles = arrayOf("按日查询", "按月查询")
    private val mFragments = arrayListOf<Fragment>()
    private lateinit var mAdapter: TradePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ypos_activity_merchant_trade_list)
        setupNavigationBar(true, "交易金额-${EarningTypes.getEarningNames().get(15)}")
        setStatusBarColor2(R.color.common_bg_white, true)
        pageIndex = intent.getIntExtra("pageIndex", 0)
        init()
    }

    private fun init() {
        // Fragments and titles share indices, so getItem and getPageTitle stay in step for each
        // tab.
        for (i in tabTitles.indices) {
            mFragments.add(MerchantTradeListFragment.newInstance(i))
        }
        mAdapter = TradePagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setViewPager(vp)
        vp.currentItem = pageIndex
    }


    inner class TradePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }
}
