/*
 * Hosts two MerchantTradeListFragment tabs in a ViewPager and shows them through a
 * FragmentPagerAdapter; all are built once in init. The screen opens on the tab given by the
 * "pageIndex" intent extra.
 */
package com.galbevo.bpos.ui.merchant

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.bpos.R
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import kotlinx.android.synthetic.main.bpos_activity_merchant_trade_list.*

class MerchantTradeListActivity : BaseActivity<BasePresenter>() {

    // Index of the tab shown first; 0 when the extra is absent.
    private var pageIndex: Int = 0
    private val tabTitles = arrayOf("按日查询", "按月查询")
    // Filled in tab order, so fragment i and tabTitles[i] describe the same tab, and newInstance
    // receives i as its type.
    private val fragments = ArrayList<Fragment>()
    private lateinit var adapter : TradePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos_activity_merchant_trade_list)
        setupNavigationBar(true, "交易金额-${EarningTypes.getEarningNames()[20]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        pageIndex = intent.getIntExtra("pageIndex", 0)
        init()
    }

    private fun init() {
        for (i in tabTitles.indices) {
            fragments.add(MerchantTradeListFragment.newInstance(i))
        }
        adapter = TradePagerAdapter(supportFragmentManager)
        vp.adapter = adapter
        tab.setViewPager(vp)
        vp.currentItem = pageIndex
    }

    inner class TradePagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        /**
         * Returns the instance made in init instead of creating a new one.
         */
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
