/*
 * Shows a two-page team statistics screen. A tab strip is bound to a ViewPager whose pages are
 * CardTeamDataFragment instances: the first covers one chosen month and the second the recent half
 * year. A repeat tap on the first tab opens a year-month picker, and confirming it rewrites the
 * first title and passes the month to the first fragment through applyMonth. The activity and its
 * pager adapter share mTitles and mFragments, so their indices must stay aligned.
 */
package com.galbevo.card.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.card.R
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbusiness.services.PartnerService
import kotlinx.android.synthetic.main.card_activity_card_team_data.*
import java.util.Calendar
import java.util.Date

@Suppress("PrivatePropertyName", "RedundantLambdaArrow", "ObjectPropertyName")
class CardTeamDataActivity : BaseActivity<BasePresenter>(), OnTabSelectListener, OnTimeSelectListener {

    /**
     * Index 0 is the month title, rewritten on each picker confirmation, and index 1 is fixed. The
     * array's size also decides how many fragments init creates.
     */
    private var mTitles = arrayOf(DateUtil.formatDate(Date(), "yyyy-MM   "), "近半年")
    private lateinit var mAdapter: TeamPagerAdapter
    private lateinit var mTimePicker: TimePickerView
    private val mFragments = ArrayList<CardTeamDataFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_activity_card_team_data)
        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "团队数据")
        init()
        initTimePicker()
    }

    /**
     * Only a repeat tap on the already selected month tab opens the picker. Taps on the half-year
     * tab do nothing here.
     */
    override fun onTabReselect(position: Int) {
        if (position == 0) {
            mTimePicker.show()
        }
    }

    override fun onTabSelect(position: Int) {

    }

    /**
     * Delivers the picked month. A pick in March 2024 shows 2024-03 as the title and sends
     * "202403" to the month fragment, which reloads its lists.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        mTitles[0] = DateUtil.formatDate(date, "yyyy-MM   ")
        tab.notifyDataSetChanged()
        mFragments[0].applyMonth(DateUtil.formatDate(date, "yyyyMM"))
    }

    fun initTimePicker() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // The picker range runs from DateUtil.getSixMonthsAgo up to now, with the current month
        // preselected.
        startDate.time = DateUtil.getSixMonthsAgo()

        //时间选择器
        val builder = TimePickerBuilder(this, this)
        mTimePicker = builder.setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                //年月日时分秒 的显示与否
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setDividerColor(ContextCompat.getColor(this, R.color.common_line))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.custom_txt_color))
                .setTextColorOut(ContextCompat.getColor(this, R.color.custom_light_txt_color))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setOutSideCancelable(false)
                .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view, object : CustomListener {
                    // The custom layout replaces the library's buttons. Finish must therefore call
                    // returnData, which delivers the selection to onTimeSelect, before dismissing.
                    // Cancel only dismisses.
                    override fun customLayout(view: View) {
                        val tvFinish = view.findViewById<TextView>(R.id.tv_finish)
                        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)

                        tvFinish.setOnClickListener {
                            mTimePicker.returnData()
                            mTimePicker.dismiss()
                        }
                        tvCancel.setOnClickListener { mTimePicker.dismiss() }
                    }
                })
                .build()
    }

    fun init() {
        val selectMonth = DateUtil.formatDate(Date(), "yyyyMM")
        for (i in mTitles.indices) {
            // Page i gets timeType i + 1, so the month page gets 1 and the half-year page gets 2.
            // Both start with the current month as yyyyMM.
            mFragments.add(CardTeamDataFragment.newInstance(i + 1, selectMonth))
        }
        mAdapter = TeamPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setViewPager(vp)
        tab.setOnTabSelectListener(this)

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The blue arrow is visible only on the month page and the gray one only on the
            // half-year page.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        ivArrowBlue.visibility = View.VISIBLE
                        ivArrowGray.visibility = View.GONE
                    }
                    1 -> {
                        ivArrowBlue.visibility = View.GONE
                        ivArrowGray.visibility = View.VISIBLE
                    }
                }
            }
        })

        loadBuddyUnAuthNum()
    }

    fun loadBuddyUnAuthNum() {
        // The cast throws if the route yields no PartnerService. The error callback is empty, so a
        // failed query leaves the label unchanged.
        val partnerService = ARouter.getInstance().build("/pos/partnerService").navigation() as PartnerService
        partnerService.queryBuddyUnAuthNum({ tvBuddyUnAuthNum.text = "未注册代理用户：${it}个" }, {})
    }

    inner class TeamPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        /**
         * FragmentPagerAdapter may return a fragment that the FragmentManager restored instead of
         * calling getItem. Storing it back makes mFragments[0].applyMonth reach the fragment
         * actually on screen.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as CardTeamDataFragment
            mFragments[position] = fragment
            return fragment
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }

    }

    fun onClick(view: View) {
        if (view.id == R.id.rlUnAuth) {
            ARouter.getInstance().build("/pos/partner/unAuth").navigation()
        }

    }
}
