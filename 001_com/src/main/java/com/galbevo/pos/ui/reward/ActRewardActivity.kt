/*
 * Shows two reward pages, one per title, in a ViewPager with a tab strip. Each page is an
 * ActRewardFragment built from its index and the product type passed in the intent, and the
 * product type also picks the earning name shown in the title bar.
 */
package com.galbevo.pos.ui.reward

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_activity_act_reward.*

/**
 * 激活奖励
 */
@Route(path = "/pos/actReward")
class ActRewardActivity : BaseActivity<BasePresenter>() {
    private val titles = arrayOf("按日查询", "按月查询")
    private val mFragments = ArrayList<Fragment>()
    private var productType = 0

    fun init() {
        // One fragment is built per title, so page position i maps to titles[i] and to fragment
        // index i.
        for (i in titles.indices) {
            mFragments.add(ActRewardFragment.factory(i, productType))
        }
        mAdapter = PagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setViewPager(vp)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_act_reward)
        // productType must be read before init, because init passes it to each fragment as it
        // builds them.
        productType = intent.getIntExtra("productType",0)
        setupNavigationBar(true, "激活奖励-"+ EarningTypes.getEarningNames()[productType])
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    // Assigned in init; reading it earlier throws UninitializedPropertyAccessException.
    lateinit var mAdapter : PagerAdapter
    inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Returns the fragments built in init rather than creating new ones.
            return mFragments.get(position)
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
