/*
 * Hosts two pages of monthly account records under a tab bar: income is at index 0 and expenses at
 * index 1, and each tab title shows that side's formatted total. The two EarningsDetailFragment
 * pages report their totals back through setIncomeAmount and setExpensesAmount, and each of those
 * calls rebuilds the tab titles. A year-and-month picker opened from tvTime pushes the chosen date
 * to every page. Two listeners keep tab selection and pager swipes pointing at the same page.
 */
package com.galbevo.union.ui.earnings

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
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.TabEntity
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.union.R
import kotlinx.android.synthetic.main.activity_earning_detail.*
import java.util.Calendar
import java.util.Date

@Route(path = "/hclm/earningDetail")
class EarningDetailActivity : BaseActivity<BasePresenter>(), OnTimeSelectListener {
    /**
     * Totals are kept in the raw unit that CommonUtil.formatYuan takes. They start at zero, so the
     * titles show zero until the first page reports.
     */
    private var incomeAmount: Long = 0
    private var expensesAmount: Long = 0
    private val tabEntities = ArrayList<CustomTabEntity>()
    private var tabTitles: ArrayList<String>? = null
    lateinit var mTimePicker: TimePickerView
    private val fragments = ArrayList<Fragment>()

    /**
     * Clears and recreates every tab entry instead of editing titles in place, because setTabData
     * receives the whole list.
     */
    private fun refreshTabs() {
        tabEntities.clear()
        tabTitles = arrayListOf(
            "收益 ${CommonUtil.formatYuan(incomeAmount)}",
            "支出 ${CommonUtil.formatYuan(expensesAmount)}"
        )
        tabTitles?.forEach {
            tabEntities.add(TabEntity(it))
        }
        tab.setTabData(tabEntities)
    }

    /**
     * Reads the shared fragments list, so its count and its items follow whatever init added.
     */
    private inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int) = fragments[position]
        override fun getCount() = fragments.size
    }

    private fun initTimePicker() {
        tvTime.text = DateUtil.formatDate(Date(), "yyyy年MM月")
        val curTime = Calendar.getInstance()
        val startTime = Calendar.getInstance()
        startTime.set(2017, Calendar.JANUARY, 1)

        activityContext
        // The picker opens on the current month and cannot go past it. The setType flags show only
        // the year and month columns, and taps outside the picker do not dismiss it.
        mTimePicker = TimePickerBuilder(this, this)
            .setDate(curTime)
            .setRangDate(startTime, curTime)
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setDividerColor(ContextCompat.getColor(this, R.color.white_f5f5f5))
            .setTextColorCenter(ContextCompat.getColor(this, R.color.gray_99))
            .setTextColorOut(ContextCompat.getColor(this, R.color.gray_66))
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2.5f)
            .setOutSideCancelable(false)
            .setLayoutRes(
                R.layout.base_layout_pickerview,
                object : CustomListener {
                    // The custom layout supplies its own buttons, so confirm must call returnData
                    // to deliver the chosen date to onTimeSelect before the picker is closed.
                    override fun customLayout(view: View) {
                        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
                        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
                        tvConfirm.setOnClickListener {
                            mTimePicker.returnData()
                            mTimePicker.dismiss()
                        }
                        tvCancel.setOnClickListener {
                            mTimePicker.dismiss()
                        }
                    }
                }
            )
            .build()
    }

    /**
     * Updates the shown month and forwards the date to every page, falling back to now when the
     * date is null. Each fragment is cast, so the list must hold only EarningsDetailFragment
     * instances.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        tvTime.text = DateUtil.formatDate(date, "yyyy年MM月")
        for (fragment in fragments) {
            (fragment as EarningsDetailFragment).setSelectedDate(date ?: Date())
        }
    }

    /**
     * Called by the expenses page after a successful first-page load; setIncomeAmount is the
     * income page's counterpart.
     */
    fun setExpensesAmount(amount: Long) {
        expensesAmount = amount
        refreshTabs()
    }

    fun setIncomeAmount(amount: Long) {
        incomeAmount = amount
        refreshTabs()
    }

    private fun init() {
        refreshTabs()
        initTimePicker()
        refreshTabs()

        // Fragment order has to match the tab order: index 0 is income (accountType 0) and index 1
        // is expenses (accountType 1).
        // After recreation the pager reattaches the restored fragments, so those instances are
        // reused here when present.
        fragments.add(supportFragmentManager.findFragmentByTag("android:switcher:${vp.id}:0") ?: EarningsDetailFragment.newInstance(Date(), 0))
        fragments.add(supportFragmentManager.findFragmentByTag("android:switcher:${vp.id}:1") ?: EarningsDetailFragment.newInstance(Date(), 1))

        vp.adapter = TabPagerAdapter(supportFragmentManager)

        // Tab taps move the pager and page changes move the tab, so both show the same index.
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                tab.currentTab = position
            }
        })
    }

    /**
     * Opens the month picker when the tapped view is tvTime and ignores every other id.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.tvTime -> mTimePicker.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_earning_detail)
        setupNavigationBar(true, "收支明细")
        setStatusBarColor2(R.color.white, true)
        init()
    }
}
