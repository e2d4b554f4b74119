/*
 * Shows one month's personal and team performance figures, with a month picker and links to detail
 * screens. On creation the picker is built first, which sets both the shown month ("yyyy-MM") and
 * the request parameter ("yyyyMM") to the current month, and then that month is fetched. Picking a
 * month in the picker rewrites both values and fetches again. Each response fills the personal and
 * team labels. Clicks log an analytics event, except the month row, and open a detail screen.
 */
package com.galbevo.pos.ui.performance

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.gyf.barlibrary.ImmersionBar
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.R
import com.galbevo.pos.entity.MonthPerformance
import com.galbevo.pos.net.PosApiProvider
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_activity_my_performance_new.*
import org.jetbrains.anko.startActivity
import java.util.Calendar
import java.util.Date

class MyPerformanceActivity : BaseActivity<BasePresenter>(), OnTimeSelectListener {

    /**
     * Built once in initTimePicker; the ll_time click and the finish/cancel buttons read it, so
     * initTimePicker must run before any of them.
     */
    lateinit var mTimePicker: TimePickerView

    /**
     * Month sent to the server in yyyyMM form, e.g. "202405" for May 2024; initTimePicker sets it
     * before the first request, and onTimeSelect replaces it.
     */
    lateinit var mSelectTimeParam: String

    /**
     * Sends the selected month as the only field of an encrypted request body. The call runs on
     * the IO scheduler and delivers on the main thread. The loading indicator is hidden both in
     * onNext and onError, so it does not stay visible after a failure.
     */
    private fun requestPerformance() {
        showLoading()

        val map = HashMap<String, Any>()
        map["tradeMonth"] = mSelectTimeParam
        PosApiProvider.getApi().getMonthPerformance(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .compose(bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<MonthPerformance>>() {
                    override fun onNext(t: ResponseInfo<MonthPerformance>) {
                        hideLoading()
                        // A response not flagged successful binds nothing, so the labels keep the
                        // previously shown month's figures.
                        if (t.isSuccessResult) {
                            bindPerformance(t.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                    }
                })
    }

    /**
     * The selectable range runs from DateUtil.getSixMonthsAgo() up to the current month, so no
     * future month can be chosen, and the wheel opens on the current month.
     */
    private fun initTimePicker() {
        //时间选择器
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.time = DateUtil.getSixMonthsAgo()
        // Seeds the label and the parameter here because requestPerformance reads
        // mSelectTimeParam, and init calls it right after this method.
        tvTime.text = DateUtil.formatDate(selectedDate.time, "yyyy-MM")
        mSelectTimeParam = DateUtil.formatDate(selectedDate.time, "yyyyMM")
        mTimePicker = TimePickerBuilder(this, this).apply {
            setDate(selectedDate)
            setRangDate(startDate, selectedDate)
            // In pickerview the flags are year, month, day, hour, minute, second, so only the year
            // and month wheels are shown.
            setType(booleanArrayOf(true, true, false, false, false, false))
            setDividerColor(ContextCompat.getColor(this@MyPerformanceActivity, R.color.common_line))
            setTextColorCenter(ContextCompat.getColor(this@MyPerformanceActivity, R.color.custom_txt_color))
            setTextColorOut(ContextCompat.getColor(this@MyPerformanceActivity, R.color.custom_light_txt_color))
            setContentTextSize(16)//每个item的大小
            setLineSpacingMultiplier(2.5f) //设置行间距
            setOutSideCancelable(false) //循环滚动
            // The custom layout supplies its own buttons. Finish calls returnData, which delivers
            // the picked date to onTimeSelect, because this activity was passed as the listener.
            // Then the picker is closed. Cancel only closes it.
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
     * Example: choosing March 2024 shows "2024-03", stores "202403", and triggers a new request.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        tvTime.text = DateUtil.formatDate(date, "yyyy-MM")
        mSelectTimeParam = DateUtil.formatDate(date, "yyyyMM")
        requestPerformance()
    }

    /**
     * The personal section reads directMerTradeBean and the team section reads teamMerTradeBean.
     * Counts of new partners and merchants get a "+" prefix (buddyDevNum 3 shows "+3"), while
     * totals are shown as plain numbers.
     */
    private fun bindPerformance(bean: MonthPerformance) {
        tvPersonalAmt.text = CommonUtil.formatMoneyLong(bean.directMerTradeBean.tradeTotalAmt)
        tvPersonalBuddyDevNum.text = "+${bean.directMerTradeBean.buddyDevNum}"
        tvPersonalTotalBuddyNum.text = "${bean.directMerTradeBean.totalBuddyNum}"
        tvPersonalMerActDevNum.text = "+${bean.directMerTradeBean.merActDevNum}"
        tvPersonalTotalMerActNum.text = "${bean.directMerTradeBean.totalMerActNum}"

        tvTotalNonQrAmt.text = CommonUtil.formatMoneyLong(bean.directMerTradeBean.totalNonQrAmt).toString()
        tvTotalQrAmt.text = CommonUtil.formatMoneyLong(bean.directMerTradeBean.totalQrAmt).toString()
        tvOpenSvipNum.text = "${bean.directMerTradeBean.buyVipNum}"

        tvTeamAmt.text = CommonUtil.formatMoneyLong(bean.teamMerTradeBean.tradeTotalAmt)
        tvTeamBuddyDevNum.text = "+${bean.teamMerTradeBean.buddyDevNum}"
        tvTeamTotalBuddyNum.text = "${bean.teamMerTradeBean.totalBuddyNum}"
        tvTeamMerActDevNum.text = "+${bean.teamMerTradeBean.merActDevNum}"
        tvTeamTotalMerActNum.text = "${bean.teamMerTradeBean.totalMerActNum}"
        tvTeamTotalNonQrAmt.text = CommonUtil.formatMoneyLong(bean.teamMerTradeBean.totalNonQrAmt).toString()
        tvTeamTotalQrAmt.text = CommonUtil.formatMoneyLong(bean.teamMerTradeBean.totalQrAmt).toString()
        tvTeamTotalSvipNum.text = "${bean.teamMerTradeBean.buyVipNum}"
    }

    fun init() {
        initTimePicker()
        requestPerformance()
    }

    /**
     * This class registers no click listener, so these ids reach onClick only through wiring
     * outside it. Every branch except ll_time logs a performanceClick event before navigating.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.ll_time -> {
                mTimePicker.show()
            }
            R.id.rlMyPartner -> {
                MobclickAgent.onEvent(this, "performanceClick", "个人业绩-我的服务商")
                ARouter.getInstance().build("/pos/myPartner").navigation()
            }
            R.id.rlPersonTrade -> {
                MobclickAgent.onEvent(this, "performanceClick", "个人业绩-交易额")
                startActivity<PersonalPerformanceActivity>()
            }
            R.id.rlPersonalActDetail -> {
                MobclickAgent.onEvent(this, "performanceClick", "个人业绩-激活商户")
                startActivity<PersonalMerchantActivity>()
            }
            R.id.llOpenSvipNum -> {
                MobclickAgent.onEvent(this, "performanceClick", "个人业绩-SVIP购买统计")
                startActivity<PersonalSvipActivity>()
            }
            R.id.rlTeamTrade -> {
                MobclickAgent.onEvent(this, "performanceClick", "")
                startActivity<TeamPerformanceActivity>()
            }
            R.id.rlTeamActDetail -> {
                MobclickAgent.onEvent(this, "performanceClick", "")
                startActivity<TeamMerchantActivity>()
            }
            R.id.rlPersonalChart -> {
                MobclickAgent.onEvent(this, "performanceClick", "个人业绩-趋势图")
                startActivity<TrendChartActivity>()
            }
            R.id.rlTeamChart -> {
                MobclickAgent.onEvent(this, "performanceClick", "")
                // The team chart reuses TrendChartActivity and passes queryScope 1, while the
                // personal chart branch passes no extra.
                startActivity<TrendChartActivity>("queryScope" to 1)
            }
            R.id.llTeamOpenSvipNum -> {
                MobclickAgent.onEvent(this, "performanceClick", "")
                startActivity<TeamSvipActivity>()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before ImmersionBar and init touch its synthetic views, such as
        // vStatusbar and tvTime.
        setContentView(R.layout.pos_activity_my_performance_new)
        setupNavigationBar(true, "")
        ImmersionBar.with(this).transparentStatusBar().statusBarView(vStatusbar).init()
        init()
    }
}
