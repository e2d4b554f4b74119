/*
 * Shows profit-support records in a four-tab pager filtered by review status, with a year-month
 * picker, a search entry and an add button in the title bar. The activity owns the chosen month in
 * mSelectTimeParam, and each ProfitSupportFragment reads it whenever it builds a request. Picking
 * a month posts EventPayload(0) on EventBus, and every registered fragment reloads in response.
 * The "all" fragment sends count-bearing titles back through setTabTitles. initTimePicker has to
 * run before anything reads mSelectTimeParam, because that lateinit field is first set there.
 */
package com.galbevo.pos.ui.profitSupport

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.R
import com.galbevo.pos.event.EventPayload
import com.galbevo.pos.event.EventSlot

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.pos_activity_profit_support.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor

@Route(path = "/pos/profitSupport/profitSupport")
class ProfitSupportActivity : BaseActivity<BasePresenter>(), View.OnClickListener, OnTimeSelectListener {

    /**
     * The index in this array is the page type given to each fragment: 0 all, 1 pending review, 2
     * passed, 3 rejected. The array also supplies the page titles and sets how many fragments are
     * created.
     */
    private var tabTitles = arrayOf("全部","待审核","已通过","已驳回")

    private val mFragments = ArrayList<Fragment>()
    /**
     * Built in initTimePicker, and onClick calls show on it, so initView must run before any click
     * on llTime.
     */
    private lateinit var mTimePicker: TimePickerView
    //选择的年月 用来请求后台是参数 非显示文字，显示文字为 'xxxx年xx月'
    lateinit var mSelectTimeParam: String

    /**
     * Lazy, so the adapter is only created when initView assigns it to the pager.
     */
    private val pagerAdapter by lazy {
        TabPagerAdapter(supportFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_profit_support)
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        setupNavigationBar(true, "分润扶持")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }

    /**
     * 接收event方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventSlot) {
        when (event.code) {
        }
    }

    private fun initView() {
        // Runs first so that tvTime and mSelectTimeParam already hold the current month when the
        // fragments start loading.
        initTimePicker()
        setListener()

        findViewById<TextView>(R.id.tv_right).apply {
            // The bounds are set by hand because setCompoundDrawables, unlike the
            // WithIntrinsicBounds variant, uses the drawable's own bounds, and an unbounded
            // drawable would not show.
            val drawable = getDrawable(R.drawable.pos_bg_add)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            setCompoundDrawables(drawable, null, null, null)
            compoundDrawablePadding = resources.getDimension(R.dimen.dp_5).toInt()
            text = "新增扶持"
            setTextColor(ContextCompat.getColor(this@ProfitSupportActivity, R.color.common_blue))
            visibility = View.VISIBLE
        }
        // The click goes on the ll_right container, so the whole right-hand area opens the add
        // screen and not just the text.
        findViewById<View>(R.id.ll_right).setOnClickListener {
            startActivity(intentFor<NewlyAddSupportActivity>())
        }

        // One fragment per title, with its index as the page type, so mFragments and tabTitles
        // stay the same length, which getItem and getPageTitle rely on.
        tabTitles.forEachIndexed { index, _ ->
            mFragments.add(ProfitSupportFragment.newInstance(index))
        }
        vp.adapter = pagerAdapter
        // The tab strip is bound after the adapter is set, so it can read the page count and
        // titles.
        tab.setViewPager(vp)

        // 设置单个条目的数量  这个数量的页面会随着初始化出来
        vp.offscreenPageLimit = 3
    }

    /**
     * 初始化时间选择器
     */
    private fun initTimePicker() {
        val selectedDate = Calendar.getInstance()/*系统当前时间*/
        val startDate = Calendar.getInstance()
        // The selectable range runs from DateUtil.getSixMonthsAgo() up to now. selectedDate is
        // both the starting value and the upper bound, so no month after the current one can be
        // picked.
        startDate.time = DateUtil.getSixMonthsAgo()
        tvTime.text = DateUtil.formatDate(selectedDate.time, "yyyy年MM月")
        mSelectTimeParam = DateUtil.formatDate(selectedDate.time, "yyyyMM")
        //时间选择器
        mTimePicker = TimePickerBuilder(this, this)
                .setDate(selectedDate)
                .setRangDate(startDate,selectedDate)
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setDividerColor(ContextCompat.getColor(this,R.color.common_line))
                .setTextColorCenter(ContextCompat.getColor(this,R.color.custom_txt_color))
                .setTextColorOut(ContextCompat.getColor(this,R.color.custom_light_txt_color))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setOutSideCancelable(false)
                .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view) { v ->
                    val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
                    val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                    tvFinish.setOnClickListener {
                        // returnData passes the wheel values to onTimeSelect, through the listener
                        // given as the builder's second argument. Only then is the picker closed.
                        mTimePicker.returnData()
                        mTimePicker.dismiss()
                    }
                    tvCancel.setOnClickListener { mTimePicker.dismiss() }
                }
                .build()
    }

    /**
     * A picked month updates the label in the yyyy年MM月 form and the request parameter in the
     * six-digit yyyyMM form. Code 0 is the value that ProfitSupportFragment.onMessageEvent answers
     * with autoRefresh.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        tvTime.text = DateUtil.formatDate(date, "yyyy年MM月")
        mSelectTimeParam = DateUtil.formatDate(date, "yyyyMM")
        //通知所有的fragment更新数据
        EventBus.getDefault().post(EventPayload(0))
    }

    /**
     * 设置标题
     */
    fun setTabTitles(titles:Array<String>){
        // Replaces the array that getPageTitle reads, then writes each tab title view directly by
        // index. Callers must pass no more titles than there are tabs.
        this.tabTitles = titles
        titles.forEachIndexed { index, _ ->
            tab.getTitleView(index).text = tabTitles[index]
        }
    }

    private fun setListener() {
        llTime.setOnClickListener(this)
        llSearch.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.llTime -> mTimePicker.show()
            // Search opens its own screen and does not use the month selected here.
            R.id.llSearch -> startActivity(intentFor<ProfitSupportSearchActivity>())
        }
    }

    /**
     * adapter
     */
    internal inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Returns the instances built in initView rather than creating new fragments.
         */
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabTitles[position]
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the registration made in onCreate.
        EventBus.getDefault().unregister(this)
    }
}
