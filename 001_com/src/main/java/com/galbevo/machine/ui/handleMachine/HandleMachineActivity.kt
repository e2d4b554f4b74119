/*
 * Shows two tabs, each a HandleMachineFragment created with its tab index, in a ViewPager that is
 * linked to a SlidingTabLayout. The title bar gets a "拨出记录" action that opens the
 * /machine/transferRecord route. tabTitles is read by the adapter's getPageTitle and rewritten by
 * updateTabTitles, which then asks the tab layout to redraw.
 */
package com.galbevo.machine.ui.handleMachine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.SlidingTabLayout
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.machine.R

class HandleMachineActivity : BaseActivity<BasePresenter>() {

    lateinit var mAdapter: TabPagerAdapter
    /**
     * The array's length sets how many fragments init creates, and each index matches the index
     * given to its fragment.
     */
    private var tabTitles: Array<String> = arrayOf("待处理", "拨出中")
    private val mFragments: ArrayList<Fragment> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_handle_machine)
        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "待处理机具")
        init()
    }

    fun updateTabTitles(untreatedNum: Int, transferNum: Int) {
        // For example, untreatedNum 3 gives "待处理+3" and transferNum 2 gives "拨出中-2"; a count of 0
        // shows the bare label.
        tabTitles[0] = "待处理${if (untreatedNum == 0) "" else "+$untreatedNum"}"
        tabTitles[1] = "拨出中${if (transferNum == 0) "" else "-$transferNum"}"
        // Only works after init has bound the tab layout to the pager, because the redrawn titles
        // are read back through the adapter.
        findViewById<SlidingTabLayout>(R.id.tab).notifyDataSetChanged()

    }

    private fun init() {
        val tv = findViewById<TextView>(R.id.tv_right)
        tv.text = "拨出记录"
        tv.visibility = View.VISIBLE
        findViewById<View>(R.id.ll_right).setOnClickListener(TransferRecordClickListener)

        for (i in tabTitles.indices) {
            val baseHandleMachineFragment = HandleMachineFragment.newInstance(i)
            mFragments.add(baseHandleMachineFragment)
        }

        mAdapter = TabPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.vp).adapter = mAdapter
        findViewById<SlidingTabLayout>(R.id.tab).setViewPager(findViewById<ViewPager>(R.id.vp))

    }

    /**
     * A singleton object holds no state, so the same listener instance can be reused.
     */
    object TransferRecordClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ARouter.getInstance().build("/machine/transferRecord").navigation()
        }
    }

    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // Returns a prebuilt fragment from the list, so the adapter creates no new fragments
            // itself.
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }
    }



}
