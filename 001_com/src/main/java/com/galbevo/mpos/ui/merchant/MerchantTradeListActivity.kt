/*
 * Hosts two tabs, daily and monthly trade lists, each a MerchantTradeListFragment created with its
 * tab index as type. init fills the fragment list before creating the pager adapter, which reads
 * that list and tabTitles by position, so both must stay the same length. The "pageIndex" intent
 * extra picks the opening tab and defaults to the daily one.
 */
package com.galbevo.mpos.ui.merchant

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.mpos.R
import kotlinx.android.synthetic.main.mpos_activity_merchant_trade_list.*

/**
 * 交易列表页面
 */
class MerchantTradeListActivity : BaseActivity<BasePresenter>() {

  private lateinit var pagerAdapter: TradePagerAdapter
  private val tabTitles = arrayOf("按日查询", "按月查询")
  private val fragments = ArrayList<Fragment>()
  private var startPage = 0

  private fun init() {
    for (i in 0 until tabTitles.size) {
      // Index 0 makes the fragment query by day; index 1 makes it hide its date picker and query
      // by month.
      fragments.add(MerchantTradeListFragment.newInstance(i))
    }
    pagerAdapter = TradePagerAdapter(supportFragmentManager)
    vp.adapter = pagerAdapter
    tab.setViewPager(vp)
    //设置起始页
    startPage = intent.getIntExtra("pageIndex", 0)
    // Set after the adapter is attached, since the ViewPager needs an adapter before it can switch
    // pages.
    vp.currentItem = startPage
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.mpos_activity_merchant_trade_list)
    setupNavigationBar(true, "交易金额-${EarningTypes.getEarningNames()[10]}")
    setStatusBarColor2(R.color.common_bg_white, true)
    init()
  }

  inner class TradePagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
      return fragments[position]
    }

    override fun getCount(): Int {
      return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
      return tabTitles[position]
    }
  }
}
