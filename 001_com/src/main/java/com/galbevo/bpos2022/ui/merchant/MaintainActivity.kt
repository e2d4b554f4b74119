/*
 * Shows a pager of merchant lists with a search button in the title bar. The length of titles
 * decides how many MaintainFragment pages init creates, and each page gets its index as its type.
 * TabPagerAdapter serves those fragments and reads titles for the tab labels. After it refreshes,
 * the page at index 0 sends counts back through updateTabTitles to relabel every tab.
 */
package com.galbevo.bpos2022.ui.merchant

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.bpos2022.R
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbusiness.util.EarningTypes
import kotlinx.android.synthetic.main.bpos2022_activity_maintain.*
import org.jetbrains.anko.startActivity

@Route(path = "/bpos2022/maintain")
class MaintainActivity : BaseActivity<BasePresenter>() {

    private lateinit var pagerAdapter: TabPagerAdapter
    /**
     * Its three entries set the page count in init, and updateTabTitles replaces the array later.
     */
    private var titles: Array<String> = arrayOf("", "", "")
    private val fragments: ArrayList<Fragment> = arrayListOf()

    /**
     * The index 0 fragment calls this after a refresh. Each index must have a matching title view
     * in tab, so the array must not be longer than the number of tabs.
     */
    fun updateTabTitles(titles: Array<String>) {
        this.titles = titles
        titles.forEachIndexed { index, _ ->
            val view = tab.getTitleView(index)
            view.text = this.titles[index]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos2022_activity_maintain)
        setupNavigationBar(true, DensityUtil.getString(R.string.merchant_info_s) + "-" + EarningTypes.getEarningNames()[65])
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    private fun init() {
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity<MaintainSearchActivity>()
        }
        // This creates one fragment per title and passes the index as its merchant type, so pages
        // 0, 1 and 2 get types 0, 1 and 2 in order.
        titles.forEachIndexed { index, _ ->
            fragments.add(MaintainFragment.newInstance(index))
        }
        pagerAdapter = TabPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        // With three pages, a limit of 3 keeps every page alive, so no page is destroyed and
        // reloaded while the user swipes.
        vp.offscreenPageLimit = 3
    }

    /**
     * It is an inner class so it can read the activity's fragments and titles, which must stay the
     * same length.
     */
    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = fragments[position]
        override fun getCount(): Int = fragments.size
        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }
}
