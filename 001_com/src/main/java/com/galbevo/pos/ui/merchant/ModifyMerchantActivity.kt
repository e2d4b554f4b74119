/*
 * Hosts the two-page merchant maintenance screen, a silent-merchant page and a
 * maintenance-operations page, switched by a tab bar and a ViewPager. onCreate sets the layout and
 * navigation bar, moves the bar below the status bar, then builds the pager. The pager adapter
 * reads the shared mFragments list, so the fragments are added before the adapter is attached. Tab
 * taps move the pager and page swipes move the tab, which keeps the two in step.
 */
package com.galbevo.pos.ui.merchant

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_activity_modify_merchant.*

/**
 * 商户维护页
 */
@Route(path = "/pos/merchant/modifyMerchant")
class ModifyMerchantActivity : BaseActivity<BasePresenter>() {

    private val tabTitles = arrayOf("沉默商户", "维护操作")
    private val mFragments = ArrayList<Fragment>()

    // Created on first access inside setupViewPager, after the activity has its fragment manager.
    private val adapterLazy: ModifyPagerAdapter by lazy {
        ModifyPagerAdapter(supportFragmentManager)
    }

    inner class ModifyPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments.get(position)
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Reads each fragment's "name" argument and returns null if none was set. The tab bar
            // does not rely on this, because it is given tabTitles directly.
            return mFragments[position].arguments?.getString("name")
        }
    }


    private fun setupViewPager() {
        // The order here must match tabTitles: index 0 is the silent-merchant page and index 1 is
        // the maintenance page.
        mFragments.add(SilentMerchantFragment.newInstance())
        mFragments.add(ModifyMerchantFragment.newInstance())


        vpFragment.adapter = adapterLazy
        tabProductType.setViewPager(vpFragment, tabTitles)

        tabProductType.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {}

            override fun onTabSelect(position: Int) {
                vpFragment.setCurrentItem(position)
            }
        })

        vpFragment.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                tabProductType.currentTab = position

            }
        })
        // With a limit of 2 and only 2 pages, both fragments stay alive while the user switches
        // between them.
        vpFragment.offscreenPageLimit = tabTitles.size
    }

    fun initView() {

        setupViewPager()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_modify_merchant)
        setupNavigationBar(true, "商户维护")
        val statusBarHeight = DensityUtil.getStatusBarHeight()
        // The cast requires navigation_bar to sit inside a LinearLayout. A top margin equal to the
        // status-bar height keeps the bar out from under it.
        val layoutParams: LinearLayout.LayoutParams = navigation_bar.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(0, statusBarHeight, 0, 0)

        initView()
    }

}
