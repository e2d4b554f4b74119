/*
 * Shows a product's income on two swipeable pages, daily and monthly, each a ProductIncomeFragment
 * built from its tab index and the productType in the launching intent. The pager adapter serves
 * fragments and tabTitles by position, so both must stay in the same order. An explanation text is
 * loaded asynchronously into explainBean, and a page-change listener decides whether it appears
 * beneath the pager.
 */
package com.galbevo.pos.ui.profit

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.pos.R

import kotlinx.android.synthetic.main.pos_activity_product_profit.*

/**
 * description ：分润 （可查询日/月收益）
 */
class ProductIncomeActivity : BaseActivity<BasePresenter>() {

    // 0日 1月
    private val tabTitles = arrayOf("按日查询", "按月查询")
    // Filled once in init with one entry per tab title, and read by the adapter by position.
    private val fragments = arrayListOf<Fragment>()
    private var explainBean  : StaticCommonBean?= null
    private var title : String = ""
    private var productType : Int = 0
    private lateinit var pagerAdapter: ProductIncomePagerAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_product_profit)
        setStatusBarColor2(R.color.common_bg_white, true)
        // Defaults to 0 when the intent has no productType extra. It is passed to each fragment
        // and also decides whether the explanation is shown.
        productType = intent.getIntExtra("productType",0)
        title = intent.getStringExtra("title") ?:""
        setupNavigationBar(true, title + "收益")
        init()
    }

    private fun init() {
        for (index in tabTitles.indices) {
            // The tab index is shifted by one to get the query type: index 0 gives queryType 1
            // (daily) and index 1 gives queryType 2 (monthly).
            fragments.add(ProductIncomeFragment.newInstance(index + 1, productType))
        }
        pagerAdapter = ProductIncomePagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback{
            override fun onResourcesReady(config: StaticCommonConfig) {
                // This only stores the bean; the explanation area is updated at the next page
                // selection, not here.
                explainBean =config.profitExplain
            }
        })
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updateExplainVisibility(position)
            }

        })
    }

    private fun updateExplainVisibility(position: Int) {
        explainBean?.let {
            // The text shows only on the monthly page, when it is non-empty and productType is not
            // 90. For example, productType 3 at position 1 shows it, while position 0 hides it.
            // While explainBean is null, visibility is left unchanged.
            if(!it.svalue.isNullOrEmpty() && position != 0 && productType !=90){
                llProfitExplain.visibility = View.VISIBLE
                tvProfitExplain.text = it.svalue
            }else{
                llProfitExplain.visibility =View.GONE
            }
        }

    }

    private inner class ProductIncomePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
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
