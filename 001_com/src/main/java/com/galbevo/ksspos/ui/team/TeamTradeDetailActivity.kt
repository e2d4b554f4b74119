/*
 * Hosts two tabbed pages of trade details, one per title, in a ViewPager driven by a
 * SlidingTabLayout. init builds one fragment per title, attaches the pager adapter and then
 * selects the page named by the pageIndex intent extra.
 */
package com.galbevo.ksspos.ui.team

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.ksspos.R

class TeamTradeDetailActivity : BaseActivity<BasePresenter>() {
    private val titles = arrayOf("按日查询", "按月查询")
    private val fragments = ArrayList<Fragment>()
    lateinit var pagerAdapter: TradeDetailPagerAdapter
    private var initialPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ksspos_activity_team_trade_detail)
        setupNavigationBar(true, "交易金额-${EarningTypes.getEarningNames()[35]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    fun init() {
        for (i in titles.indices) {
            // Each fragment gets its title index as its type, 0 for the first tab and 1 for the
            // second.
            fragments.add(TreamTradeDetailFragment.newInstance(i))
        }
        pagerAdapter = TradeDetailPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.vp).adapter = pagerAdapter
        findViewById<SlidingTabLayout>(R.id.tab).setViewPager(findViewById<ViewPager>(R.id.vp))
        // Defaults to the first tab when the extra is absent; the value must be 0 or 1 to match a
        // page.
        initialPage = intent.getIntExtra("pageIndex", 0)
        findViewById<ViewPager>(R.id.vp).currentItem = initialPage
    }

    /**
     * Reads fragments and titles by the same position, so both lists must keep the same length and
     * order.
     */
    inner class TradeDetailPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }


    }
}
