/*
 * Shows merchant trade data as tabs in a ViewPager, with one MerchantTradeListFragment per entry
 * in titles, each created with its index. The "pageIndex" extra, default 0, selects the first tab
 * shown. TradePagerAdapter reads mFragments and titles directly, so init fills the fragment list
 * before it sets the adapter and binds the tab strip.
 */
package com.galbevo.spos.ui.merchant

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.spos.R

import kotlinx.android.synthetic.main.spos_activity_merchant_trade_list.*

/**
 * 功能描述:商户交易数据
 */
class MerchantTradeListActivity :BaseActivity<BasePresenter>(){
    private lateinit var mAdapter: TradePagerAdapter
    private var startPage =0
    // The number of entries sets how many fragments are created; each entry is also the tab text
    // for its page.
    private val titles= arrayOf("","")
    private val mFragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.spos_activity_merchant_trade_list)
        setupNavigationBar(true,"" + EarningTypes.getEarningNames()[25])
        setStatusBarColor2(R.color.common_bg_white, true)
        startPage = intent.getIntExtra("pageIndex",0)
        init()
    }

    private fun init(){
        // Each fragment receives its tab index, 0 or 1.
        titles.forEachIndexed { index, s -> mFragments.add(MerchantTradeListFragment.newInstance(index)) }
        mAdapter = TradePagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        // The tab strip is bound after the adapter is set, so it can read the page count and
        // titles.
        tab.setViewPager(vp)

        // Set last, once the pager has an adapter to select the page from.
        vp.currentItem=startPage
    }

    // Declared inner so it can reach the activity's mFragments and titles.
    inner class TradePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }
}
