/*
 * Hosts two tabbed pages in a ViewPager bound to a SlidingTabLayout, each page built by
 * TreamTradeDetailFragment.create with its tab index. The tab titles and fragment list are
 * parallel, so a title's position matches its page. The activity opens on the page given by the
 * "pageIndex" extra.
 */
package com.galbevo.bpos.ui.team

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.galbevo.bpos.R
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import java.util.ArrayList
import java.util.HashMap

class TeamTradeDetailActivity : BaseActivity<BasePresenter>() {

    private var viewCache: HashMap<Int, View>? = null
    private var initialPage = 0
    private lateinit var pagerAdapter: TradePagerAdapter
    private val tabTitles = arrayOf("按日查询", "按月查询")
    private val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.bpos_activity_team_trade_detail)
        setupNavigationBar(true, "交易金额-" + EarningTypes.getEarningNames()[20])
        setStatusBarColor2(R.color.common_bg_white, true)
        init()

    }

    fun init() {
        for (i in tabTitles.indices) {
            // The index passed to create equals the tab's position in tabTitles.
            fragments.add(TreamTradeDetailFragment.create(i))
        }
        pagerAdapter = TradePagerAdapter(supportFragmentManager)
        (getCachedView(R.id.vp) as ViewPager).adapter = pagerAdapter
        (getCachedView(R.id.tab) as SlidingTabLayout).setViewPager(getCachedView(R.id.vp) as ViewPager)
        // Defaults to the first tab when the extra is absent.
        initialPage = intent.getIntExtra("pageIndex", 0)
        (getCachedView(R.id.vp) as ViewPager).currentItem = initialPage
    }

    /**
     * Caches findViewById results by id and creates the map on first use.
     */
    fun getCachedView(viewId: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        var contentView: View? = this.viewCache!![viewId]
        if (contentView == null) {
            contentView = this.findViewById(viewId)
            this.viewCache!![viewId] = contentView
        }
        return contentView
    }

    inner class TradePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(i: Int): Fragment {
            // Returns the prebuilt instance for each position instead of creating a new fragment.
            return fragments[i]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }
}
