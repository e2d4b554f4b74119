/*
 * Shows activated-merchant lists in a two-page tab pager. Each title in mTitles produces one
 * PersonalMerchantFragment, created with its 1-based position and the current month. Tapping the
 * already-selected first tab opens a month picker. A selection rewrites that tab's title and
 * passes the new month to the first fragment only. Switching pages swaps which arrow image is
 * visible.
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
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_activity_performance.*
import java.util.Calendar
import java.util.Date

class PersonalMerchantActivity : BaseActivity<BasePresenter>(), OnTabSelectListener, OnTimeSelectListener {
    /**
     * The array size fixes the page count at two. Index 0 holds the current month with trailing
     * spaces, and onTimeSelect overwrites it.
     */
    val mTitles = arrayOf(DateUtil.formatDate(Date(), "yyyy-MM   "),"")
    /**
     * Filled in init, then overwritten by the adapter's instantiateItem, so each entry is the
     * fragment the FragmentManager actually shows.
     */
    val mFragments = ArrayList<PersonalMerchantFragment>()

    lateinit var mAdapter : MerchantPagerAdapter

    lateinit var mTimePicker: TimePickerView

    private fun initTimePicker() {
        //时间选择器
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Same six-month range as the performance screen: from DateUtil.getSixMonthsAgo() up to
        // the current month.
        startDate.time = DateUtil.getSixMonthsAgo()
        mTimePicker = TimePickerBuilder(this, this).apply {
            setDate(selectedDate)
            setRangDate(startDate, selectedDate)
            setType(booleanArrayOf(true, true, false, false, false, false))
            setDividerColor(ContextCompat.getColor(this@PersonalMerchantActivity, R.color.common_line))
            setTextColorCenter(ContextCompat.getColor(this@PersonalMerchantActivity, R.color.custom_txt_color))
            setTextColorOut(ContextCompat.getColor(this@PersonalMerchantActivity, R.color.custom_light_txt_color))
            setContentTextSize(16)//每个item的大小
            setLineSpacingMultiplier(2.5f) //设置行间距
            setOutSideCancelable(false) //循环滚动
            setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view, CustomListener { v ->
                val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
                val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                tvFinish.setOnClickListener {
                    mTimePicker.returnData()
                    mTimePicker.dismiss() //关闭popupwindow
                }
                tvCancel.setOnClickListener { mTimePicker.dismiss() }
            })
        }.build()
    }

    /**
     * Only mFragments[0] gets the month, so the second page keeps its own data. Example: choosing
     * February 2024 sets the title to "2024-02   " and passes "202402".
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        mTitles[0] = DateUtil.formatDate(date, "yyyy-MM   ")
        // The tab strip does not redraw a changed title until it is notified.
        tab.notifyDataSetChanged()

        val selectMonth = DateUtil.formatDate(date, "yyyyMM")
        mFragments[0].setSelectedMonth(selectMonth)
    }

    fun init() {
        val tvRight: TextView = findViewById(R.id.tv_right)
        tvRight.visibility = View.VISIBLE
        tvRight.text = ""
        tvRight.setOnClickListener(MyMerchantClickListener)

        val selectMonth = DateUtil.formatDate(Date(), "yyyyMM")
        // Positions 0 and 1 become fragment arguments 1 and 2, each paired with the current month.
        mTitles.forEachIndexed({  position, title ->
            mFragments += PersonalMerchantFragment.factory.create(position + 1, selectMonth)
        })

        mAdapter = MerchantPagerAdapter(supportFragmentManager)
        //viewpager加载adapter
        vp.adapter = mAdapter
        tab.setViewPager(vp)
        tab.setOnTabSelectListener(this)
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only positions 0 and 1 exist, because mTitles has two entries; the blue arrow marks
            // the first page.
            override fun onPageSelected(position: Int) {
                when(position){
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

    object MyMerchantClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance().build("/pos/myMerchant").navigation()
        }
    }

    /**
     * Only a reselect of tab 0 opens the picker, since onTabSelect is empty. onCreate calls
     * initTimePicker right after init, so mTimePicker is set before any tap can arrive.
     */
    override fun onTabReselect(position: Int) {
        when (position) {
            0 ->{
                mTimePicker.show()
            }
        }
    }

    override fun onTabSelect(position: Int) {

    }

    inner class MerchantPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        /**
         * super.instantiateItem can return a fragment the FragmentManager already holds, for
         * example one restored after recreation, instead of the one from getItem. Storing it here
         * keeps onTimeSelect talking to the attached fragment. The cast assumes every page is a
         * PersonalMerchantFragment.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as PersonalMerchantFragment
            mFragments[position] = fragment
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_performance)
        setupNavigationBar(true, "个人业绩-激活商户")
        ImmersionBar.with(this).transparentStatusBar().statusBarView(vStatusbar).init()
        init()
        // Runs after init, so the tab listener exists before the picker does; reselecting tab 0
        // cannot happen until onCreate returns.
        initTimePicker()
    }
}
