/*
 * Hosts two TeamPerformanceFragment pages in a ViewPager under a tab bar. The pages are created
 * with time types 1 and 2 and the current month as yyyyMM. The first tab's title shows the chosen
 * month, and tapping that tab again while it is selected opens a year-month picker. Confirming a
 * date rewrites the title, refreshes the tab bar and passes the month to the first fragment. The
 * fragments list is kept pointing at the instances the pager actually displays, so that call
 * reaches the visible page.
 */
package com.galbevo.pos.ui.performance

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_activity_performance.*
import java.util.Calendar
import java.util.Date

class TeamPerformanceActivity : BaseActivity<BasePresenter>(), OnTabSelectListener,
        OnTimeSelectListener {

    private lateinit var pagerAdapter: PerformancePagerAdapter
    private lateinit var timePicker: TimePickerView

    /**
     * Index 0 is rewritten by onTimeSelect. The array's length also fixes the page count, since
     * init creates one fragment per title.
     */
    private val titles = arrayOf(DateUtil.formatDateLogged(Date(), "yyyy-MM   "), "近半年")

    /**
     * Filled in init and overwritten by instantiateItem, so after the FragmentManager restores
     * pages this list holds the restored fragments, not the new ones made in init.
     */
    private val fragments = ArrayList<TeamPerformanceFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_performance)
        setupNavigationBar(true, "团队业绩-交易额")
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarView(vStatusbar)
                .init()
        init()
        initTimePicker()
    }

    override fun onTabSelect(position: Int) {
    }

    /**
     * The tab library calls this when the current tab is tapped again, so the picker opens only
     * while the month page is already showing.
     */
    override fun onTabReselect(position: Int) {
        if (position == 0) {
            // 第一个Tab点击之后弹框选择时间
            timePicker.show()
        }
    }

    private fun initTimePicker() {
        val end = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.time = DateUtil.getSixMonthsAgo()
        // The picker shows only year and month columns, starts at today and cannot go earlier than
        // DateUtil.getSixMonthsAgo().
        timePicker = TimePickerBuilder(this, this)
                .setDate(end)
                .setRangDate(startDate, end)
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setDividerColor(ContextCompat.getColor(this, R.color.common_line))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.custom_txt_color))
                .setTextColorOut(ContextCompat.getColor(this, R.color.custom_light_txt_color))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .isDialog(false)
                .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view, object : CustomListener {
                    override fun customLayout(v: View) {
                        val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
                        val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                        // returnData hands the wheel's date to onTimeSelect, because this activity
                        // is the listener, and then the picker closes. Cancel only closes it.
                        tvFinish.setOnClickListener {
                            timePicker.returnData()
                            timePicker.dismiss()
                        }
                        tvCancel.setOnClickListener { timePicker.dismiss() }
                    }
                }).build()

    }

    override fun onTimeSelect(date: Date?, v: View?) {
        // The title uses the same format as its initial value. The fragment receives yyyyMM, e.g.
        // March 2024 gives "202403".
        titles[0] = DateUtil.formatDateLogged(date, "yyyy-MM   ")
        tab.notifyDataSetChanged()
        fragments[0].onMonthSelected(DateUtil.formatDateLogged(date, "yyyyMM"))
    }

    private fun init() {
        val date = Date()
        val currentMonth = DateUtil.formatDateLogged(date, "yyyyMM")
        for (i in titles.indices) {
            // i + 1 yields time types 1 and 2 for the two titles.
            fragments.add(TeamPerformanceFragment.newInstance(i + 1, currentMonth))
        }

        pagerAdapter = PerformancePagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        tab.setOnTabSelectListener(this)

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The blue arrow shows only while the month page is current, and the gray one on the
            // second page.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        ivArrowBlue.visibility = View.VISIBLE
                        ivArrowGray.visibility = View.GONE
                    }
                    1 -> {
                        ivArrowGray.visibility = View.VISIBLE
                        ivArrowBlue.visibility = View.GONE
                    }
                }
            }
        })
    }

    inner class PerformancePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * super returns the fragment the FragmentManager already holds for this position, if any.
         * Storing it keeps fragments[0] the same instance that onTimeSelect calls.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            fragments[position] = fragment as TeamPerformanceFragment
            return fragment
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
