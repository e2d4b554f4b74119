/*
 * Shows one month's performance figures on a pull-to-refresh screen and opens detail screens when
 * its rows are tapped. After the view is created, the listeners are wired, a refresh is started
 * and the month picker is built, which also fills mSelectTimeParam with the current month. Each
 * refresh sends two encrypted requests keyed by that month and binds only successful responses
 * into the text views. Picking a month rewrites the label and mSelectTimeParam and starts another
 * refresh, so both requests read the field at the moment the refresh runs.
 */
package com.galbevo.pos.ui.performance.newPerformance

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.pos.R
import com.galbevo.pos.entity.MonthPerformance
import com.galbevo.pos.entity.TotalPerformanceBean
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.ui.performance.PersonalMerchantActivity
import com.galbevo.pos.ui.performance.PersonalPerformanceActivity
import com.galbevo.pos.ui.performance.TeamMerchantActivity
import com.galbevo.pos.ui.performance.TeamPerformanceActivity
import com.galbevo.pos.ui.performance.TrendChartActivity
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.pos_fragment_home_trade.*
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * The fragment is its own click, refresh and time-select listener, so every view registered in
 * initListeners, the refresh layout and the picker all call back into this one object.
 */
class TradeFragment : BaseFragment<BasePresenter>(), View.OnClickListener,
    com.scwang.smartrefresh.layout.listener.OnRefreshListener, OnTimeSelectListener {

    /**
     * Built in initTimePicker; reading it earlier, for example a tap on llTime before initPicker
     * has run, throws because the property is lateinit.
     */
    lateinit var mTimePicker: TimePickerView

    // Selected month as "yyyyMM", sent with the performance requests
    lateinit var mSelectTimeParam: String

    /**
     * Starts both requests independently. It then calls finishRefresh(1000) straight away instead
     * of from the observers, so the indicator closes on its own schedule whether or not the
     * responses have arrived.
     */
    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        requestMonthPerformance()
        requestTotalPerformance()
        refreshLayout.finishRefresh(1000)
    }

    /**
     * The same date is formatted twice: once with the 年/月 pattern for the on-screen label, and
     * once as six digits, year then month, for the request parameter.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        tvTime.text = DateUtil.formatDate(date, "yyyy年MM月")
        mSelectTimeParam = DateUtil.formatDate(date, "yyyyMM")
        // Triggers onRefresh, which reloads both sections for the newly chosen month.
        refreshLayout.autoRefresh()
    }

    /**
     * Sends the chosen month as tradeMonth. If the result is not successful, or the call errors,
     * nothing is bound and the figures from the previous load stay on screen.
     */
    fun requestMonthPerformance() {
        val param = HashMap<String, Any>().apply {
            put("tradeMonth", mSelectTimeParam)
        }
        PosApiProvider.getApi().getMonthPerformance(EncryptedRequestBuilder.buildRequestBody(param)).request(this, object : BaseObserver<ResponseInfo<MonthPerformance>>() {
            override fun onNext(t: ResponseInfo<MonthPerformance>) {
                if (t.isSuccessResult) {
                    bindMonthPerformance(t.data)
                }
            }

            // Adds nothing to the BaseObserver error handling.
            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    /**
     * Requests totals for the chosen month by turning the six-digit month into a start and end
     * day.
     */
    fun requestTotalPerformance() {
        val param = HashMap<String, Any>().apply {
            put("queryType", 1)
            // Appending "01" turns the yyyyMM month into the first day of that month in
            // eight-digit yyyyMMdd form.
            put("startDate", mSelectTimeParam + "01")
            // DateUtil.getMonthLastDay is given the same first-day string, so the range covers
            // exactly the chosen month.
            put("endDate", DateUtil.getMonthLastDay(mSelectTimeParam + "01"))
        }
        PosApiProvider.getApi().getTotalPerformance(EncryptedRequestBuilder.buildRequestBody(param)).request(this, object : BaseObserver<ResponseInfo<TotalPerformanceBean>>() {
            override fun onNext(t: ResponseInfo<TotalPerformanceBean>) {
                if (t.isSuccessResult) {
                    bindTotalPerformance(t.data)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    /**
     * Both calendars start at the current time, so the current month is both the preselected value
     * and the latest month the picker allows.
     */
    fun initTimePicker() {
        val selectedDate = Calendar.getInstance()
        // startDate is then moved back, so only months from six months ago up to now can be
        // picked.
        val startDate = Calendar.getInstance()
        // The earliest month that can be picked is six months back (DateUtil.getSixMonthsAgo()).
        startDate.time = DateUtil.getSixMonthsAgo()
        // Sets the label and the parameter to the current month. This is the value the first
        // refresh reads, and onViewCreated calls this method after autoRefresh.
        tvTime.text = DateUtil.formatDate(selectedDate.time, "yyyy年MM月")
        mSelectTimeParam = DateUtil.formatDate(selectedDate.time, "yyyyMM")
        //时间选择器
        mTimePicker = TimePickerBuilder(requireActivity(), this)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setDate(selectedDate)//系统时间
                .setRangDate(startDate, selectedDate)
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setDividerColor(ContextCompat.getColor(requireActivity(), R.color.common_line))
                .setTextColorCenter(ContextCompat.getColor(requireActivity(), R.color.custom_txt_color))
                .setTextColorOut(ContextCompat.getColor(requireActivity(), R.color.custom_light_txt_color))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setOutSideCancelable(false)
                .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view) { v ->
                    val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
                    // The custom layout provides its own buttons. Because outside taps are
                    // disabled, these buttons are the only way the picker closes.
                    val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                    tvFinish.setOnClickListener {
                        // returnData passes the selected date to onTimeSelect, the listener given
                        // to the builder, before the picker is dismissed.
                        mTimePicker.returnData()
                        mTimePicker.dismiss()
                    }
                    // Cancel only dismisses, so the month and the figures stay as they were.
                    tvCancel.setOnClickListener { view: View? -> mTimePicker.dismiss() }
                }
                .build()
    }

    fun initPicker() {
        initTimePicker()
    }

    /**
     * All nine rows send their taps to onClick, which tells them apart by view id; pull-to-refresh
     * goes to onRefresh.
     */
    fun initListeners() {
        refreshLayout.setOnRefreshListener(this)
        llTime.setOnClickListener(this)
        llPersonalChart.setOnClickListener(this)
        llTeamChart.setOnClickListener(this)
        llMyPartner.setOnClickListener(this)
        llPersonalActDetail.setOnClickListener(this)
        llTeamActDetail.setOnClickListener(this)
        llPersonTrade.setOnClickListener(this)
        llTeamTrade.setOnClickListener(this)
        rlEarning.setOnClickListener(this)
    }

    /**
     * Only the accumulated trade amount goes through CommonUtil.formatMoneyLong; the activation
     * and team counts are shown as plain numbers.
     */
    fun bindTotalPerformance(totalPerformanceBean: TotalPerformanceBean) {
        tvTotalTrade.text = CommonUtil.formatMoneyLong(totalPerformanceBean.accTradeAmt).toString()
        tvTotalAct.text = totalPerformanceBean.accActNum.toString()
        tvTeamNum.text = totalPerformanceBean.teamNum.toString()
    }

    /**
     * Fills the direct section and the team section from the same fields of two parallel beans.
     * tradeTotalAmt is converted with toLong before formatting, while the other amounts are passed
     * as they are. Buddy and activation counts are shown with a leading "+".
     */
    fun bindMonthPerformance(bean: MonthPerformance) {
        tvPersonalAmt.text = CommonUtil.formatMoneyLong(bean.directMerTradeBean.tradeTotalAmt.toLong())
        tvPersonalBuddyDevNum.text = "+${bean.directMerTradeBean.buddyDevNum}"
        tvPersonalMerActDevNum.text = "+${bean.directMerTradeBean.merActDevNum}"
        tvTotalNonQrAmt.text = CommonUtil.formatMoneyLong(bean.directMerTradeBean.totalNonQrAmt).toString()
        tvTotalQrAmt.text = CommonUtil.formatMoneyLong(bean.directMerTradeBean.totalQrAmt).toString()
        tvPersonalNewMerchant.text = bean.directMerTradeBean.merDevNum.toString()

        tvTeamAmt.text = CommonUtil.formatMoneyLong(bean.teamMerTradeBean.tradeTotalAmt.toLong())
        tvTeamBuddyDevNum.text = "+${bean.teamMerTradeBean.buddyDevNum}"
        tvTeamMerActDevNum.text = "+${bean.teamMerTradeBean.merActDevNum}"
        tvTeamTotalNonQrAmt.text = CommonUtil.formatMoneyLong(bean.teamMerTradeBean.totalNonQrAmt).toString()
        tvTeamTotalQrAmt.text = CommonUtil.formatMoneyLong(bean.teamMerTradeBean.totalQrAmt).toString()
        tvTeamNewMerchant.text = bean.teamMerTradeBean.merDevNum.toString()
    }

    /**
     * A null view matches no branch, so nothing happens. Apart from llTime and rlEarning, each
     * branch logs an analytics event and then opens a screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llTime -> {
                mTimePicker.show()
            }
            R.id.llPersonalChart -> {
                MobclickAgent.onEvent(requireActivity(), "homePerformanceTrade", "直营业绩-趋势图")
                val intent = Intent(requireActivity(), TrendChartActivity::class.java).apply {
                    // queryScope 0 opens the trend chart for direct performance; the team branch
                    // below passes 1.
                    putExtra("queryScope", 0)
                }
                startActivity(intent)
            }
            R.id.llTeamChart -> {
                MobclickAgent.onEvent(requireActivity(), "homePerformanceTrade", "团队业绩-趋势图")
                val intent = Intent(requireActivity(), TrendChartActivity::class.java).apply {
                    putExtra("queryScope", 1)
                }
                startActivity(intent)
            }
            R.id.llMyPartner -> {
                MobclickAgent.onEvent(requireActivity(), "homePerformanceTrade", "直营业绩-我的服务商")
                ARouter.getInstance().build("/pos/myPartner").navigation()
            }
            R.id.llPersonalActDetail -> {
                MobclickAgent.onEvent(requireActivity(), "homePerformanceTrade", "直营业绩-激活商户")
                startActivity(Intent(requireActivity(), PersonalMerchantActivity::class.java))
            }
            R.id.llTeamActDetail -> {
                MobclickAgent.onEvent(requireActivity(), "homePerformanceTrade", "团队业绩-激活商户")
                startActivity(Intent(requireActivity(), TeamMerchantActivity::class.java))
            }
            R.id.llPersonTrade -> {
                MobclickAgent.onEvent(requireActivity(), "performanceClick", "个人业绩-交易额")
                startActivity(Intent(requireActivity(), PersonalPerformanceActivity::class.java))
            }
            R.id.llTeamTrade -> {
                MobclickAgent.onEvent(requireActivity(), "performanceClick", "团队业绩-交易额")
                startActivity(Intent(requireActivity(), TeamPerformanceActivity::class.java))
            }
            R.id.rlEarning -> {
                // Posts an EventRecord on the default EventBus before routing to the /hclm/main
                // path.
                EventBus.getDefault().post(EventRecord(1).apply {
                    eventSequence = 3
                })
                ARouter.getInstance().build("/hclm/main").navigation()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    /**
     * The view is inflated without attaching it to the container; the synthetic view references
     * used elsewhere resolve against this layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_home_trade, container, false)
    }

    /**
     * Wires listeners first so the refresh started next reaches onRefresh; initPicker must have
     * set mSelectTimeParam by the time the refresh callback reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initListeners()
        refreshLayout.autoRefresh()
        initPicker()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Attaches an empty Bundle as the arguments, so getArguments returns a non-null bundle
         * with no entries.
         */
        fun newInstance(): TradeFragment {
            val fragment = TradeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
