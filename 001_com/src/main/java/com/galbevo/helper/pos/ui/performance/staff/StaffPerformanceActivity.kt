/*
 * Hosts two tabs of StaffPerformanceFragment in a ViewPager: tab 0 queries one chosen month and
 * tab 1 uses time type 2. init creates the fragments or reclaims ones the FragmentManager
 * restored, then attaches TabPagerAdapter, whose titles come from mTitles. A year-month picker,
 * built in initTimePicker, opens when tab 0 is reselected. Confirming a month updates tab 0's
 * title and passes the month as yyyyMM to the first fragment, which refreshes.
 */
package com.galbevo.helper.pos.ui.performance.staff

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.helper.pos.R
import kotlinx.android.synthetic.main.helper_pos_activity_performance.*

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

@Route(path = "/helperPos/staffPerformance")
class StaffPerformanceActivity : BaseActivity<BasePresenter>(), OnTabSelectListener, OnTimeSelectListener {

    private lateinit var mAdapter: TabPagerAdapter
    private lateinit var mTimePicker: com.bigkoo.pickerview.view.TimePickerView
    /**
     * Two titles that also fix the fragment count; entry 0 begins as this month in "yyyy-MM   "
     * form and is replaced on each pick.
     */
    private var mTitles = arrayOf(DateUtil.formatDateLogged(Date(), "yyyy-MM   "), "近半年")
    /**
     * Position in this list equals tab position, which onTimeSelect and the adapter both assume.
     */
    private val mFragments = ArrayList<StaffPerformanceFragment>()

    /**
     * Fired through returnData from the picker's finish button; the title uses "yyyy-MM   " and
     * the request uses "yyyyMM".
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        mTitles[0] = DateUtil.formatDateLogged(date, "yyyy-MM   ")
        // The tab strip re-reads the title through the adapter's getPageTitle.
        tab.notifyDataSetChanged()
        // Only the month fragment is told; the type 2 fragment does not take a month.
        val fragment = mFragments[0]
        fragment.setSelectMonth(DateUtil.formatDateLogged(date, "yyyyMM"))
    }

    override fun onTabReselect(position: Int) {
        // The first tab holds the selectable month, so it opens the month picker
        if (position == 0) {
            mTimePicker.show()
        }
    }

    override fun onTabSelect(position: Int) {

    }

    fun init() {
        // Initial month for newly made fragments; type 2 ignores it when loading.
        val nowMonth = DateUtil.formatDateLogged(Date(), "yyyyMM")
        mTitles.forEachIndexed { index, _ ->
            mFragments.add(supportFragmentManager.findFragmentByTag("android:switcher:${vp.id}:$index") as? StaffPerformanceFragment
                    ?: StaffPerformanceFragment.create(index + 1, nowMonth))
        }

        mAdapter = TabPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setViewPager(vp)
        tab.setOnTabSelectListener(this)
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Arrow visibility follows the page: blue for the month tab, gray for tab 1.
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
                    else -> {
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_pos_activity_performance)
        setupNavigationBar(true, "本月业绩-伙伴")
        setStatusBarColor2(R.color.common_bg_white, true)
        // initTimePicker sets mTimePicker, which onTabReselect uses later.
        init()
        initTimePicker()
    }

    fun initTimePicker() {
        // The current date serves as both default selection and latest allowed month.
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Earliest selectable date, taken from DateUtil.getSixMonthsAgo.
        startDate.time = DateUtil.getSixMonthsAgo()
        val builder = com.bigkoo.pickerview.builder.TimePickerBuilder(this, this)
        builder.setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setDividerColor(ContextCompat.getColor(this, R.color.common_line))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.custom_txt_color))
                .setTextColorOut(ContextCompat.getColor(this, R.color.custom_light_txt_color))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .isCenterLabel(false)
                .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view) { v ->
                    val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
                    val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                    // Finish pushes the wheel value to onTimeSelect, then closes; cancel just
                    // closes.
                    tvFinish.setOnClickListener {
                        mTimePicker.returnData()
                        mTimePicker.dismiss()
                    }
                    tvCancel.setOnClickListener {
                        mTimePicker.dismiss()
                    }
                }
        mTimePicker = builder.build()
    }

    /**
     * Inner so it can read mFragments and mTitles directly; title changes show up after the tab
     * strip refreshes.
     */
    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }
    }
}
