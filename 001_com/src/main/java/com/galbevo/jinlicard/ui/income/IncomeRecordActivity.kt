/*
 * Hosts the four income record tabs and owns the filters they read: a month picked in a year-month
 * picker and the search box text. initView fills fragments in the same order as titles and binds
 * both to the tab strip over vp. It then selects the tab given by the intent's "type" extra.
 * Fragments pull getSearchText and getStartMonth whenever they load. A confirmed month or a search
 * key posts Event(1), so every fragment with a live view reloads.
 */
package com.galbevo.jinlicard.ui.income

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.event.Event
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.jinli_activity_income_record.*
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * description ：锦鲤卡收益记录-一级界面
 */
class IncomeRecordActivity : BaseActivity<BasePresenter>(), OnTimeSelectListener {

    /**
     * Assigned at the end of initTimePicker; the listeners set earlier in setListener read it only
     * when clicked, after it exists.
     */
    private lateinit var timePicker: TimePickerView
    private var tabType = 0
    private val titles = arrayOf("买单", "收款", "贷款", "通讯卡")
    private val fragments = ArrayList<Fragment>()
    /**
     * The yyyyMM month sent to the server; it is empty only until initTimePicker sets it to the
     * current month.
     */
    private var startMonth = ""

    /**
     * 刷新事件
     */
    private fun postRefreshEvent() {
        // Every subscriber to Event on the default bus receives this; the fragments reload only
        // for kind 1.
        EventBus.getDefault().post(Event(1))
    }

    //输入值
    fun getSearchText(): String {
        // Fragments read this on every load, so typed text also reaches later pages before search
        // is pressed.
        return etSearch.text.toString().trim()
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        tvTime.text = DateUtil.formatDateLogged(date,"yyyy年MM月")
        startMonth = DateUtil.formatDateLogged(date,"yyyyMM")
        postRefreshEvent()
    }

    fun getStartMonth(): String {
        return startMonth
    }

    /**
     * 时间选择器
     */
    fun initTimePicker() {
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        startDate.time = DateUtil.getSixMonthsAgo()
        tvTime.text = DateUtil.formatDateLogged(selectedDate.time,"yyyy年MM月")
        // Set before the fragments are created, so their first load already filters by the current
        // month.
        startMonth = DateUtil.formatDateLogged(selectedDate.time,"yyyyMM")
        //时间选择器 ，自定义布局
        val pvTime = TimePickerBuilder(this, this/*OnTimeSelectListener*/)
            .setDate(selectedDate)
            .setRangDate(startDate, selectedDate)//起始终止年月日设定   此处设置时间区间不会超过今天
            .setType(booleanArrayOf(true, true, false, false, false, false)) // 只显示年月
            .setDividerColor(ContextCompat.getColor(this, R.color.common_line))//分割线颜色
            .setTextColorCenter(ContextCompat.getColor(this, R.color.custom_txt_color))
            .setTextColorOut(ContextCompat.getColor(this, R.color.custom_light_txt_color))
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2.5f)//设置两横线上下间距
            .setOutSideCancelable(false)
            .setLayoutRes(R.layout.custom_time_pick_view) { v ->
                val tvSummit = v.findViewById<View>(R.id.tv_finish) as TextView
                val tvCancel = v.findViewById<View>(R.id.tv_cancel) as TextView
                tvSummit.setOnClickListener {
                    // returnData hands the picked date to onTimeSelect, which updates the label
                    // and the filter and posts the refresh; cancel only dismisses.
                    timePicker.returnData()
                    timePicker.dismiss()
                }
                tvCancel.setOnClickListener { timePicker.dismiss() }
            }
            .build()
        timePicker = pvTime
    }

    fun initView() {
        tabType = intent.getIntExtra("type", 0)
        setListener()
        initTimePicker()
        fragments.add(IncomeRecord1Fragment.newInstance())
        fragments.add(IncomeRecord2Fragment.newInstance())
        fragments.add(IncomeRecord3Fragment.newInstance())
        fragments.add(IncomeRecord4Fragment.newInstance())
        tab.setViewPager(vp, titles, this, fragments)
        tab.currentTab = tabType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jinli_activity_income_record)
        setStatusBarColor2(R.color.common_bg_white, true)
        //友盟统计
        MobclickAgent.onEvent(this, "jinliCard", "锦鲤卡-收益记录")
        setupNavigationBar(true, "收益记录")
        // initView uses synthetic view references, so it must run after setContentView.
        initView()
    }

    fun setListener() {
        tvTime.setOnClickListener {
            timePicker.show()
        }
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the search action refreshes; the keyboard is hidden for any action, and
                // returning false leaves default handling in place.
                postRefreshEvent()
            }
            hideKeyboard(this)
            false
        }
    }

}
