/*
 * Shows the merchant list screen: a ViewPager with one MerchantFragment per product title, a tab
 * strip tied to it, and header counters filled through updateCounts. onCreate makes the status bar
 * transparent, pushes the navigation bar down by the status bar height, then calls init to build
 * the pages.
 */
package com.galbevo.pos.ui.merchant

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_activity_merchant.*
import org.jetbrains.anko.startActivity

class MerchantActivity : BaseActivity<BasePresenter>() {
    private val titles = arrayOf("快闪刷电签POS", "超级MPOS", "快钱MPOS", "快钱大POS", "云POS", "青春版MPOS", "迅POS")

    private lateinit var pagerAdapter: MerchantPagerAdapter

    private val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_merchant)
        setupNavigationBar(true, "我的商户")
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarView(vStatusOne)
            .init()

        val statusBarHeight = DensityUtil.getStatusBarHeight()
        // The cast requires the navigation bar's parent to be a LinearLayout. The top margin
        // equals the status bar height so the bar is not drawn under the transparent status bar.
        val layoutParams = navigation_bar.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(0, statusBarHeight, 0, 0)

        init()
    }

    fun init() {

        for (index in titles.indices) {
            // Pages are created by title index, so fragments and titles always have the same size
            // and order.
            fragments.add(MerchantFragment.newInstance(index))
        }

        pagerAdapter = MerchantPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter//给ViewPager设置适配器
        tab.setViewPager(vp)//将TabLayout和ViewPager关联起来。
        vp.offscreenPageLimit = titles.size
    }

    /**
     * Fills the header counters from strings that are already formatted, e.g. "12" and "3" give
     * 累计共12个商户 and 本月新增3个商户.
     */
    fun updateCounts(totalCount: String, monthMerCount: String) {
        tvTotalCount.text = "累计共" + totalCount + "个商户"
        tvMonthMerCount.text = "本月新增" + monthMerCount + "个商户"
    }

    inner class MerchantPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    /**
     * Only the ll_right id opens SearchMerchantActivity; other views are ignored.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.ll_right ->
                startActivity<SearchMerchantActivity>()
        }
    }
}
