/*
 * Shows the merchant list as three swipeable tabs, each a MaintainFragment built with its tab
 * index as the merchant type, plus a toolbar search button that opens MaintainSearchActivity. The
 * titles array sets how many pages are created and what each tab shows. The type 0 fragment pushes
 * new titles back through updateTabTitles after each refresh, and getPageTitle then reads the
 * replaced array.
 */
package com.galbevo.kssbpos.ui.merchant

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
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.kssbpos.R
import kotlinx.android.synthetic.main.kssbpos_activity_maintain.*
import org.jetbrains.anko.intentFor

@Route(path = "/kssbpos/maintain")
class MaintainActivity : BaseActivity<BasePresenter>() {

    private lateinit var mAdapter: MaintainPagerAdapter

    /**
     * Its size fixes the page count: three entries give fragments of type 0, 1 and 2.
     */
    private var titles: Array<String> = arrayOf("","","")

    /**
     * Only the fragment with type 0 calls this, on each successful refresh. Each index in the
     * passed array must have a matching tab title view, so the array should hold three entries.
     */
    fun updateTabTitles(titles: Array<String>) {
        this.titles = titles
        for (index in titles.indices) {
            tab.getTitleView(index).text = this.titles[index]
        }
    }

    private val mFragments = ArrayList<Fragment>()

    private fun init() {
        findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_ic_search)
        findViewById<LinearLayout>(R.id.ll_right).setOnClickListener {
            startActivity(intentFor<MaintainSearchActivity>())
        }

        // Uses the position as the type, so tab 0 is the type 0 fragment, which sends no type
        // filter and refreshes the titles.
        for (i in titles.indices) {
            mFragments.add(MaintainFragment.newInstance(i))
        }
        mAdapter = MaintainPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setViewPager(vp)
        // There are only three pages, so a limit of 3 keeps them all alive. Each fragment then
        // keeps its loaded list and does not reload when the user swipes back to it.
        vp.offscreenPageLimit = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kssbpos_activity_maintain)
        // Index 45 of the earning names supplies the second half of the toolbar title.
        setupNavigationBar(true, DensityUtil.getString(R.string.merchant_info_s) + "-" + EarningTypes.getEarningNames()[45])
        setStatusBarColor2(R.color.common_bg_white, true)

        // Must run after setContentView, because init looks up views by id and through synthetic
        // properties.
        init()
    }

    inner class MaintainPagerAdapter constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int) = mFragments[position]

        override fun getCount() = mFragments.size

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
