/*
 * Shows a two-page pager under a tab strip, with one TeamMerchantFragment for a single month and
 * one for the half-year tab. onCreate builds the fragment list and pager in init, then the month
 * picker. Tapping the month tab again opens the picker. Its confirm button leads to onTimeSelect,
 * which retitles tab 0 and sends the month to fragments[0]. MerchantPagerAdapter reads fragments
 * and tabTitles by the same position, so both must keep the same length and order.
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

@Route(path = "/helperPos/leaderMerchant")
class LeaderMerchantActivity : BaseActivity<BasePresenter>(), OnTabSelectListener, OnTimeSelectListener {

    /**
     * Assigned only in initTimePicker, but the button listeners and onTabReselect read it, so any
     * earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var timePicker: TimePickerView
    private lateinit var pagerAdapter: MerchantPagerAdapter

    /**
     * Entry 0 changes at runtime. onTimeSelect overwrites it, and getPageTitle reads it back after
     * the tab strip is notified.
     */
    private val tabTitles: Array<String> = arrayOf(
        DateUtil.formatDateLogged(Date(), "yyyy-MM   "),
        "近半年"
    )

    //fragment数据源
    private val fragments = ArrayList<TeamMerchantFragment>()

    /**
     * The picker range runs from DateUtil.getSixMonthsAgo() up to now and starts on now. Only the
     * first two wheel columns are enabled, which are year and month in this picker library's
     * column order.
     */
    private fun initTimePicker() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.time = DateUtil.getSixMonthsAgo()
        val pvTime = TimePickerBuilder(this, this).apply {
            setDate(selectedDate)
            setRangDate(startDate, selectedDate)
            setType(booleanArrayOf(true, true, false, false, false, false))
            setDividerColor(ContextCompat.getColor(this@LeaderMerchantActivity, R.color.common_line))
            setTextColorCenter(ContextCompat.getColor(this@LeaderMerchantActivity, R.color.custom_txt_color))
            setTextColorOut(ContextCompat.getColor(this@LeaderMerchantActivity, R.color.custom_light_txt_color))
            setContentTextSize(16)
            setLineSpacingMultiplier(2.5f)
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
                        // returnData hands the wheel's date to the listener given to the builder,
                        // which is this activity, so onTimeSelect runs before the dialog closes.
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
        // The same date is formatted twice: with the title pattern for the tab, and as yyyyMM for
        // the fragment. yyyyMM is the same form init passes for the starting month.
        tabTitles[0] = DateUtil.formatDateLogged(date, "yyyy-MM   ")
        tab.notifyDataSetChanged()
        val fragment = fragments[0]
        val dateStr = DateUtil.formatDateLogged(date, "yyyyMM")
        // Only the month fragment is told about the change. The half-year fragment at index 1
        // keeps what it has.
        fragment.onMonthChanged(dateStr)
    }

    private fun init() {

        val formatDate = DateUtil.formatDateLogged(Date(), "yyyyMM")

        // For two titles, page 0 gets newInstance(1, current yyyyMM) and page 1 gets
        // newInstance(2, current yyyyMM).
        for (index in tabTitles.indices) {
            // After recreation the pager reattaches the restored fragment for this position, so
            // that instance is reused here when present.
            fragments.add(supportFragmentManager.findFragmentByTag("android:switcher:${vp.id}:$index") as? TeamMerchantFragment
                    ?: TeamMerchantFragment.newInstance(index + 1, formatDate))
        }

        pagerAdapter = MerchantPagerAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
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

            // The blue arrow shows on the month page and the gray arrow on the half-year page. Any
            // other position leaves both arrows as they are.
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
        setupNavigationBar(true, "激活商户-团队长")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
        // Runs after init, so timePicker is assigned before any tab click can reach onTabReselect.
        initTimePicker()
    }

    /**
     * The tab strip calls this when the current tab is tapped again, so a second tap on the month
     * tab opens the picker. The half-year tab ignores it.
     */
    override fun onTabReselect(page: Int) {
        if (page == 0) {
            timePicker.show()
        }
    }

    override fun onTabSelect(page: Int) {
    }

   /**
    * Returns the fragments built in init by position instead of creating new ones in getItem.
    */
   inner class MerchantPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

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
