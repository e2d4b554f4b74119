/*
 * Hosts a two-tab pager of ProductIncomeFragment pages for one product type, which it reads from
 * the launching intent along with a display title. init builds one fragment per entry of
 * tabTitles, and the inner PagerAdapter serves that shared fragments list and the titles by
 * position, so both must keep the same length and order.
 */
package com.galbevo.helper.pos.ui.profit

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.helper.pos.R
import kotlinx.android.synthetic.main.helper_pos_activity_product_profit.*

class ProductIncomeActivity : BaseActivity<BasePresenter>() {

    private var productType = 0
    private var title = ""
    private val tabTitles = arrayOf("按日查询", "按月查询")
    private val fragments: ArrayList<Fragment> = ArrayList()
    private lateinit var pagerAdapter: PagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_pos_activity_product_profit)
        setStatusBarColor2(R.color.common_bg_white, true)
        productType = intent.getIntExtra("productType", 0)
        title = intent.getStringExtra("title") ?: ""
        setupNavigationBar(true, "${title}收益")
        init()
    }

    fun init() {
        for (type in tabTitles.indices) {
            // Tab indices 0 and 1 become queryType 1 (daily) and 2 (monthly), matching the order
            // of tabTitles.
            fragments.add(ProductIncomeFragment.newInstance(type + 1, productType))
        }
        // The list is filled before the adapter is attached, because getCount reads its size.
        pagerAdapter = PagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
    }

    inner class PagerAdapter(fm: FragmentManager) :
            FragmentPagerAdapter(fm) {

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
