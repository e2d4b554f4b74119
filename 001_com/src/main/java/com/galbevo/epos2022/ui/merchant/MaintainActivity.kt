/*
 * Hosts three merchant-list pages in a ViewPager bound to a tab strip, with one MaintainFragment
 * per entry of titles, and opens MaintainSearchActivity from the toolbar's right button. The pager
 * adapter reads the activity's fragments list and titles array, and the fragment at index 0 later
 * pushes server counts back through updateTabTitles.
 */
package com.galbevo.epos2022.ui.merchant

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.epos2022.R
import com.galbevo.pos.ProductRegistry
import kotlinx.android.synthetic.main.epos2022_activity_maintain.*
import org.jetbrains.anko.startActivity

@Route(path = "/epos2022/maintain")
class MaintainActivity : BaseActivity<BasePresenter>() {

    lateinit var pagerAdapter: MaintainPagerAdapter
    /**
     * Its size fixes the page count, because init creates one fragment per entry.
     */
    private var titles = arrayOf("","","")

    /**
     * Entry i is written straight into the title view of tab i, so callers pass one entry per tab.
     */
    fun updateTabTitles(titles: Array<String>) {
        this.titles = titles
        for (index in titles.indices) {
            val tv = tab.getTitleView(index)
            tv.text = this.titles[index]
        }
    }

    private fun init() {

        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity<MaintainSearchActivity>()
        }

        // The index becomes the fragment's type argument, so page 0 is the all-types page.
        for (index in titles.indices) {
            fragments.add(MaintainFragment.newInstance(index))
        }

        pagerAdapter = MaintainPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        // With three pages, a limit of 3 keeps every page attached, so each fragment loads once
        // and keeps its list while tabs switch.
        vp.offscreenPageLimit = 3
        
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epos2022_activity_maintain)
        setupNavigationBar(true, "${DensityUtil.getString(R.string.merchant_info_s)}-${ProductRegistry.select(60).getLocalName()}")
        setStatusBarColor2(R.color.common_bg_white, true)
        // init needs the inflated layout because vp and tab are synthetic view references.
        init()
    }

    /**
     * Property initializers run at construction, so this list exists before onCreate calls init,
     * even though it is declared below it.
     */
    private val fragments = ArrayList<Fragment>()

    inner class MaintainPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {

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
