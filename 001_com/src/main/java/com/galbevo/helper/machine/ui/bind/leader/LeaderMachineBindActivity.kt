/*
 * Hosts one LeaderMachineBindFragment in a ViewPager for team-leader machine binding, filtered by
 * activation state and product type. Both values are read from intent extras that default to 0.
 * type picks the navigation title, with 0 meaning not activated and any other value activated, and
 * both values are passed to the fragment. updateTitle writes a count into tvNum after the product
 * name looked up by productType; a count of 12 gives "<name>总计：12台".
 */
package com.galbevo.helper.machine.ui.bind.leader

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.helper.machine.R

/**
 * description ：归属队长绑定页面
 */
@Route(path = "/helperMachine/leaderBindMachine")
class LeaderMachineBindActivity : BaseActivity<BasePresenter>() {
    internal lateinit var pagerAdapter: BindPagerAdapter
    /**
     * Filled once in initView before the adapter is set, because the adapter reads this list
     * directly.
     */
    private val fragments = arrayListOf<LeaderMachineBindFragment>()
    private var type = 0    //0 :未激活  1-已激活
    private var productType = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_machine_activity_leader_bind)
        setStatusBarColor2(R.color.common_bg_white, true)
        // productType indexes EarningTypes.getEarningNames() in updateTitle, so it must be a valid
        // index there.
        productType = intent.getIntExtra("productType", 0)
        type = intent.getIntExtra("type", 0)
        initView()
    }

    fun updateTitle(leaderTabItemCount: Int) {
        findViewById<TextView>(R.id.tvNum).text =
            EarningTypes.getEarningNames()[productType] + "总计：" + leaderTabItemCount + "台"
    }

    fun initView() {
        if (type == 0) {
            setupNavigationBar(true, "伙伴未激活-团队长")
        } else {
            setupNavigationBar(true, "伙伴已激活-团队长")
        }
        // Only one fragment is added, so the pager shows a single page.
        fragments.add(LeaderMachineBindFragment.newInstance(type, productType))
        pagerAdapter = BindPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.vp).adapter = pagerAdapter
    }

    /**
     * Inner class so it can read the activity's fragments list; page titles are empty strings.
     */
    inner class BindPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return ""
        }

    }
}
