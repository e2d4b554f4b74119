/*
 * Shows the user's reward coupons as three swipeable pages under a tab strip. init builds one
 * CouponFragment per entry in titles, passing the index as the fragment's type. CouponPagerAdapter
 * serves pages from the fragments list and labels from the titles array. A page's fragment can
 * later call updateTitles to add counts to all three labels.
 */
package com.galbevo.mall.ui.coupon

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.mall.R
import kotlinx.android.synthetic.main.mall_activity_coupon.*

@Route(path = "/mall/couponList")
class CouponActivity : BaseActivity<BasePresenter>() {
    private val fragments = arrayListOf<Fragment>()
    lateinit var pagerAdapter: CouponPagerAdapter
    // Declared as var because updateTitles swaps in a new array. getPageTitle reads whichever
    // array is current.
    private var titles = arrayOf("未使用", "已使用", "已过期")

    // Shows the coupon counts in the tab titles
    fun updateTitles(notUse: Int, use: Int, expired: Int) {
        titles = arrayOf("未使用($notUse)", "已使用($use)", "已过期($expired)")
        // The strip redraws its labels, which it reads through getPageTitle, so the counts appear
        // without rebuilding the adapter.
        tab.notifyDataSetChanged()
    }

    fun init() {
        // The index becomes the page's type, so the three titles map to types 0, 1 and 2.
        for (i in titles.indices) {
            fragments.add(CouponFragment.newInstance(i))
        }
        pagerAdapter = CouponPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        // There are only three pages, so all of them stay alive and each keeps its loaded list
        // while the user swipes.
        vp.offscreenPageLimit = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_activity_coupon)
        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "我的奖励券")
        init()
    }

    inner class CouponPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }
}
