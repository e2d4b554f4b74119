/*
 * Shows the merchant list as tabbed pages. init creates one NewMerchantFragment per entry in
 * tabTitles, passing the tab's index, and binds them to the tab strip and ViewPager. The title
 * bar's right button opens merchant search.
 */
package com.galbevo.pos.ui.newmerchant

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.pos.R
import com.galbevo.pos.ui.merchant.SearchMerchantActivity
import kotlinx.android.synthetic.main.pos_activity_new_merchant.*

/**
 * @describe 新商户列表 Activity
 */
@Route(path = "/pos/myMerchant")
class NewMerchantActivity : BaseActivity<BasePresenter?>() {


    // Order matters: the position of each title is the index given to the fragment for that tab.
    private val tabTitles: Array<String?> = arrayOf("全部商户", "已激活", "待激活", "今日激活")

    private val fragments: ArrayList<Fragment?> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_new_merchant)
        setupNavigationBar(true, "我的商户")
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarView(vStatusOne)
                .init()
        // The status bar is made transparent, so the navigation bar is pushed down by the status
        // bar height. The cast assumes the navigation bar's parent is a LinearLayout.
        val height = DensityUtil.getStatusBarHeight()
        (navigation_bar.layoutParams as LinearLayout.LayoutParams).setMargins(0, height, 0, 0)

        init()
    }

    // Only ll_right is handled, and it opens SearchMerchantActivity. Clicks from any other view do
    // nothing.
    fun onClick(v: View) {
        if (v.id == R.id.ll_right) {
            startActivity(Intent(this, SearchMerchantActivity::class.java))
        }
    }

    private fun init() {
        // Fragment i is created with index i, so fragments stays aligned with tabTitles and
        // tab.setViewPager can pair them by position.
        for (i in tabTitles.indices) {
            fragments.add(NewMerchantFragment.newInstance(i))
        }
        tab.setViewPager(vp, tabTitles, this, fragments)
        // With four pages, a limit of 4 keeps every page alive once it is created, so switching
        // tabs does not rebuild a page.
        vp.offscreenPageLimit = 4
    }
}
