/*
 * Hosts two pages of TeamMerchantFragment in a ViewPager, linked to a sliding tab bar whose titles
 * come from mTitles. The first tab shows the chosen month. Reselecting that tab opens a
 * year-and-month picker limited to the last six months. A picked month rewrites the first title
 * and is passed to the first fragment. The pager adapter writes back any fragment the
 * FragmentManager restores into mFragments, so later calls reach the fragment that is actually
 * attached.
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

class TeamMerchantActivity : BaseActivity<BasePresenter>(), OnTabSelectListener, OnTimeSelectListener
{

    // Its length of two sets how many fragments init creates; index 0 is rewritten by
    // onTimeSelect, and the trailing spaces are part of the title text.
    private val mTitles = arrayOf(DateUtil.formatDate(Date(), "yyyy-MM   "), "近半年")

    private lateinit var mAdapter: TeamPagerAdapter

    private val mFragments = ArrayList<TeamMerchantFragment>()

    private lateinit var mTimePicker: TimePickerView

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_performance)
        setupNavigationBar(true, "团队业绩-激活商户")
        ImmersionBar.with(this).transparentStatusBar().statusBarView(vStatusbar).init()
        // init must run first because it creates the fragments and tabs; the picker is only needed
        // once a tab is reselected.
        init()
        initTimePicker()
    }

    fun initTimePicker()
    {
        val selectDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // The picker's range runs from six months ago to now, and it opens on the current month.
        startDate.time = DateUtil.getSixMonthsAgo()
        // The listener is this activity, so returnData on the finish button delivers the chosen
        // date to onTimeSelect before the dialog is dismissed.
        mTimePicker = TimePickerBuilder(this, this).setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view) { v ->
            val tvFinish: TextView = v.findViewById(R.id.tv_finish)
            val tvCancel: TextView = v.findViewById(R.id.tv_cancel)

            tvFinish.setOnClickListener { mTimePicker.returnData(); mTimePicker.dismiss() }
            // Cancel only dismisses the picker, so the title and the fragment keep their current
            // month.
            tvCancel.setOnClickListener { mTimePicker.dismiss() }
        }.setDate(selectDate).setRangDate(startDate, selectDate).setType(booleanArrayOf(true, true, false, false, false, false)).setContentTextSize(16).setLineSpacingMultiplier(2.5f).setDividerColor(ContextCompat.getColor(this, R.color.common_line)).setTextColorCenter(ContextCompat.getColor(this, R.color.custom_txt_color)).setTextColorOut(ContextCompat.getColor(this, R.color.custom_light_txt_color)).setOutSideCancelable(false).build()
    }

    fun init()
    {
        val selectMonth = DateUtil.formatDate(Date(), "yyyyMM")
        // Creates fragments with types 1 and 2, and both start on the current month in yyyyMM
        // form.
        repeat(mTitles.size) { mFragments.add(TeamMerchantFragment.newInstance(it + 1, selectMonth)) }
        mAdapter = TeamPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setViewPager(vp)
        tab.setOnTabSelectListener(this)

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener
        {
            override fun onPageScrollStateChanged(state: Int)
            {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
            {
            }

            // The blue arrow shows only on the first page and the gray one only on the second,
            // matching the tab that can open the picker.
            override fun onPageSelected(position: Int)
            {
                when (position)
                {
                    0 ->
                    {
                        ivArrowBlue.visibility = View.VISIBLE
                        ivArrowGray.visibility = View.GONE
                    }
                    1 ->
                    {
                        ivArrowGray.visibility = View.VISIBLE
                        ivArrowBlue.visibility = View.GONE
                    }
                }
            }
        })
    }

    override fun onTabSelect(position: Int)
    {

    }

    // The picker opens only when the first tab is tapped while it is already selected; onTabSelect
    // does nothing.
    override fun onTabReselect(position: Int)
    {
        if (position == 0)
        {
            mTimePicker.show()
        }
    }

    override fun onTimeSelect(date: Date?, v: View?)
    {
        mTitles[0] = DateUtil.formatDate(date, "yyyy-MM   ")
        // Rebuilds the tab bar so it reads the changed title from getPageTitle.
        tab.notifyDataSetChanged()
        val month = DateUtil.formatDate(date, "yyyyMM")
        // Only the first page gets the new month; the second fragment keeps the month it was
        // created with.
        mFragments[0].onMonthSelected(month)
    }

    inner class TeamPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm)
    {
        override fun getItem(position: Int): Fragment = mFragments.get(position)

        override fun getCount(): Int = mFragments.size

        /**
         * After a restore the FragmentManager may reuse an existing fragment instead of calling
         * getItem, and storing it keeps mFragments pointing at the attached instance.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            (super.instantiateItem(container, position) as TeamMerchantFragment).also { mFragments[position] = it }

        override fun getPageTitle(position: Int): CharSequence? = mTitles[position]

    }
}
