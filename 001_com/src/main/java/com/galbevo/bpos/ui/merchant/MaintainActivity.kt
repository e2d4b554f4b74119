/*
 * Hosts three merchant-list tabs in a ViewPager driven by a SlidingTabLayout, each tab a
 * MaintainFragment created with its tab index, and opens MaintainSearchActivity from the
 * right-hand toolbar action. Tab titles start as placeholders and are replaced at run time by
 * setTabTitles, which the first tab's fragment calls after a refresh succeeds.
 */
package com.galbevo.bpos.ui.merchant

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.flyco.tablayout.SlidingTabLayout
import com.galbevo.bpos.R
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbusiness.util.EarningTypes
import kotlinx.android.synthetic.main.bpos_activity_maintain.*
import org.jetbrains.anko.intentFor

@Route(path = "/bpos/maintain")
class MaintainActivity : BaseActivity<BasePresenter>() {

    /**
     * Placeholder titles; the array length sets how many fragments init creates, so it has to
     * match the number of tabs.
     */
    private var titles = arrayOf("", "", "")

    private val fragments = ArrayList<Fragment>()
    private lateinit var pagerAdapter: MaintainPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos_activity_maintain)
        setupNavigationBar(true, DensityUtil.getString(R.string.merchant_info_s) + "-" + EarningTypes.getEarningNames()[20])
        setStatusBarColor2(R.color.common_bg_white,true)
        init()
    }

    /**
     * Rewrites the text of the existing tab title views in place, so call it only after init has
     * bound the tab to the pager, and with no more entries than there are tabs, since each index
     * is looked up with getTitleView.
     */
    fun setTabTitles(titles: Array<String>) {
        this.titles = titles
        for (i in titles.indices) {
            val textView = findViewById<SlidingTabLayout>(R.id.tab).getTitleView(i)
            textView.text = titles[i]
        }
    }

    private fun init() {
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(intentFor<MaintainSearchActivity>())
        }
        for (n in titles.indices) {
            val fragment = MaintainFragment.create(n)
            fragments.add(fragment)
        }
        pagerAdapter = MaintainPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        // With three pages a limit of 3 keeps every fragment attached, so a list already loaded in
        // one tab is kept while the user switches tabs.
        vp.offscreenPageLimit = 3
    }

    inner class MaintainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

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
