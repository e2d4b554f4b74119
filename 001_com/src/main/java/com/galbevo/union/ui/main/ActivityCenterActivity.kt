/*
 * Shows the activity centre as two swipeable pages, policy explanation first and then support
 * rewards. A tab strip is bound to the pager, so tapping a tab and swiping stay in step.
 */
package com.galbevo.union.ui.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.union.R
import kotlinx.android.synthetic.main.union_activity_activity_center.*

/**
 * 活动中心: the policy explanations and the support rewards, one page each.
 */
@Route(path = "/hclm/activityCenter")
class ActivityCenterActivity : BaseActivity<BasePresenter>() {

    private val fragments = arrayListOf<Fragment>()
    // Titles are looked up by the same position as fragments, so both lists must keep the same
    // order and length; a third fragment without a third title would throw in getPageTitle.
    private val titles = arrayOf("政策说明", "扶持奖励")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.union_activity_activity_center)
        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "活动中心")
        fragments.addAll(listOf(PolicyExplainFragment.newInstance(), SupportRewardFragment.newInstance()))
        // With this behaviour only the page on screen is resumed and the other stays started, so
        // work tied to a page's onResume runs only while that page is shown.
        vp.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = fragments.size

            override fun getPageTitle(position: Int): CharSequence = titles[position]

            override fun getItem(position: Int): Fragment = fragments[position]
        }
        tab.setViewPager(vp)
    }
}
