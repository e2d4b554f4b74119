/*
 * Builds a two-page tabbed screen for one product type. The type comes from the launching intent,
 * picks the title suffix, and is handed to both pages, which differ only by their index. The pages
 * are created into the fragments list before the adapter is attached, and the tab strip is bound
 * to the pager last so it can read the adapter's titles.
 */
package com.galbevo.pos.ui.reward

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_activity_reach_reward.*

/**
 * 达标奖励: a product's reach rewards by day and by month.
 */
@Route(path = "/pos/reachReward")
class ReachRewardActivity : BaseActivity<BasePresenter>() {

    // Index-aligned with fragments: the adapter reads the title and the page for a position from
    // the same index.
    private val titles = arrayOf("按日查询", "按月查询")
    private val fragments = arrayListOf<Fragment>()
    private var productType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_reach_reward)
        // A missing extra falls back to 0, and the value must be a valid index into
        // getEarningNames(), or the title lookup throws.
        productType = intent.getIntExtra("productType", 0)
        setupNavigationBar(true, "达标奖励-${EarningTypes.getEarningNames()[productType]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        // Tab 0 queries by day, tab 1 by month.
        for (i in titles.indices) {
            fragments.add(ReachRewardFragment.newInstance(i, productType))
        }
        vp.adapter = ReachRewardPagerAdapter(supportFragmentManager)
        tab.setViewPager(vp)
    }

    inner class ReachRewardPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): CharSequence? = titles[position]
    }
}
