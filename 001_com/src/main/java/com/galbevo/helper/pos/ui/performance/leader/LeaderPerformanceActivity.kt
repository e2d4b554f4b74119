/*
 * Shows a two-page pager of LeaderPerformanceFragment instances under a tab strip: page 0 covers
 * one chosen month and page 1 the half-year tab. init fills the fragments list and wires the
 * pager, tabs and arrow icons. initTimePicker then builds a year-and-month picker that reselecting
 * tab 0 opens. A confirmed pick reaches onTimeSelect, which retitles tab 0 and calls updateMonth
 * on fragments[0]. PerformancePagerAdapter shares fragments and tabTitles with the activity and
 * looks both up by page index.
 */
package com.galbevo.helper.pos.ui.performance.leader

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.helper.pos.R
import kotlinx.android.synthetic.main.helper_pos_activity_performance.*
import java.util.Calendar
import java.util.Date

@Route(path = "/helperPos/leaderPerformance")
class LeaderPerformanceActivity : BaseActivity<BasePresenter>(), OnTabSelectListener, OnTimeSelectListener {

    /**
     * lateinit: the picker's buttons and onTabReselect both use it, so it must be built before
     * either can run.
     */
    private lateinit var timePicker: TimePickerView
    private lateinit var pagerAdapter: PerformancePagerAdapter

    /**
     * Slot 0 holds the month title that onTimeSelect replaces. Slot 1 stays fixed. The array size
     * also sets how many fragments init creates.
     */
    private val tabTitles: Array<String> = arrayOf(
        DateUtil.formatDateLogged(Date(), "yyyy-MM   "),
        "近半年"
    )

    //fragment数据源
    private val fragments = ArrayList<LeaderPerformanceFragment>()

    /**
     * The selectable span is DateUtil.getSixMonthsAgo() to the current moment, with the wheel
     * starting on the current moment. Only year and month wheels are shown.
     */
    private fun initTimePicker() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.time = DateUtil.getSixMonthsAgo()
        val pvTime = TimePickerBuilder(this, this).apply {
            setDate(selectedDate)
            setRangDate(startDate, selectedDate)
            setType(booleanArrayOf(true, true, false, false, false, false))
            setDividerColor(ContextCompat.getColor(this@LeaderPerformanceActivity, R.color.common_line))
            setTextColorCenter(ContextCompat.getColor(this@LeaderPerformanceActivity, R.color.custom_txt_color))
            setTextColorOut(ContextCompat.getColor(this@LeaderPerformanceActivity, R.color.custom_light_txt_color))
            setContentTextSize(16)
            setLineSpacingMultiplier(2.5f)
            // Taps outside the dialog are ignored, so it closes only through the finish or cancel
            // view in the custom layout.
            setOutSideCancelable(false)
            setLayoutRes(
                com.galbevo.commonbase.R.layout.custom_time_pick_view
            ) { v ->
                //自定义布局中的控件初始化及事件处理
                val tvSubmit = v.findViewById<TextView>(R.id.tv_finish)
                val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)

                //确定按钮
                tvSubmit.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // This passes the selected date to this activity's onTimeSelect through
                        // the listener given to TimePickerBuilder, then dismiss closes the dialog.
                        timePicker.returnData()
                        timePicker.dismiss()
                    }
                })

                //取消按钮
                tvCancel.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        timePicker.dismiss()
                    }
                })
            }
        }.build()
        timePicker = pvTime
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        // The title uses the display pattern, while updateMonth gets the yyyyMM form that init
        // also used for the first load.
        tabTitles[0] = DateUtil.formatDateLogged(date, "yyyy-MM   ")
        tab.notifyDataSetChanged()
        val fragment = fragments[0]
        val dateStr = DateUtil.formatDateLogged(date, "yyyyMM")
        // Only fragments[0] is updated. The half-year fragment is not touched.
        fragment.updateMonth(dateStr)
    }

    private fun init() {
        val formatDate = DateUtil.formatDateLogged(Date(), "yyyyMM")

        // Index 0 becomes newInstance(1, formatDate) and index 1 becomes newInstance(2,
        // formatDate). The first argument is the page index plus one.
        for (index in tabTitles.indices) {
            // After recreation the pager reattaches the restored fragment for this position, so
            // that instance is reused here when present.
            fragments.add(supportFragmentManager.findFragmentByTag("android:switcher:${vp.id}:$index") as? LeaderPerformanceFragment
                    ?: LeaderPerformanceFragment.newInstance(index + 1, formatDate))
        }


        pagerAdapter = PerformancePagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        // The adapter is attached to vp first so the tab strip can take its titles from
        // getPageTitle.
        tab.setViewPager(vp)

        tab.setOnTabSelectListener(this)

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The arrow icons swap to match the page: blue while the month page is selected, gray
            // on the half-year page.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_pos_activity_performance)
        setupNavigationBar(true, "本月业绩-团队长")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
        // This runs after init; any tab event before this line would hit the uninitialized
        // timePicker in onTabReselect.
        initTimePicker()
    }

    /**
     * Reselecting page 0, meaning a tap on the month tab while it is current, opens the picker.
     * Page 1 has no reselect action.
     */
    override fun onTabReselect(page: Int) {
        if (page == 0) {
            timePicker.show()
        }
    }

    override fun onTabSelect(page: Int) {
    }

    /**
     * getItem returns the instances already held in fragments, so restored fragments reused by
     * init are the ones shown.
     */
    inner class PerformancePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }
    }
}
