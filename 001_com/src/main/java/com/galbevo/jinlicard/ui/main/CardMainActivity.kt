/*
 * Drives a card summary screen: it loads shared static config, sets up a year-month picker and a
 * two-tab radio group, then fetches card statistics from an encrypted API call each time the
 * pull-to-refresh layout refreshes. Tab changes, a picked month and a matching Tally event all
 * trigger refreshLayout.autoRefresh(), which reaches onRefresh and then requestCardMain. The
 * request reads the checked tab index and the queryMonth field, and bindCardData writes the reply
 * into the counters, the income amounts and four progress rows. Click handling for the whole
 * screen goes through one onClick that opens income records, bind pages, a tip popup or a product
 * page.
 */
package com.galbevo.jinlicard.ui.main

import com.alibaba.android.arouter.facade.annotation.Route
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.ImageLoader
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.entity.StaticCommonBean
import com.galbevo.commonbusiness.util.StaticCommonConfig
import com.galbevo.commonbusiness.util.StaticResourcesLoader
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.entity.CardMainBean
import com.galbevo.jinlicard.event.Tally
import com.galbevo.jinlicard.net.JinliApiProvider
import com.galbevo.jinlicard.ui.income.IncomeRecordActivity
import com.galbevo.jinlicard.ui.unbind.ActMachineActivity
import com.galbevo.jinlicard.ui.unbind.MachineUnBindNewActivity
import com.galbevo.jinlicard.widget.LightTipPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.jinli_activity_card_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Date
import android.content.Intent

@Route(path = "/jinlicard/jinliMain")
class CardMainActivity : BaseActivity<BasePresenter>(), View.OnClickListener, OnTimeSelectListener,
    OnRefreshListener {


    /**
     * Assigned only at the end of initTimePicker; the picker's own button handlers read it lazily,
     * after build() has run.
     */
    private lateinit var mTimePicker: TimePickerView
    /**
     * Filled asynchronously by the static resources callback; stays null until then, so the
     * right-hand entry does nothing when tapped earlier.
     */
    private var commonData: StaticCommonBean? = null

    fun initView() {
        StaticResourcesLoader.loadStaticResources(object : StaticResourcesLoader.StaticResourcesCallback {
            override fun onResourcesReady(config: StaticCommonConfig) {
                commonData = config.yjlActPic
            }
        })

        // Order matters: initTimePicker sets queryMonth and mTimePicker before setListener checks
        // the first tab, which can start a refresh that reads queryMonth.
        initTimePicker()
        setListener()
        initRightEntry()
    }

    /**
     * One handler for every clickable view registered in setListener; the ids not matched here are
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llUnBind -> {
                startActivity(Intent(this, MachineUnBindNewActivity::class.java))
                MobclickAgent.onEvent(this, "jinliCard", "")
            }
            R.id.llBind -> {
                startActivity(Intent(this, ActMachineActivity::class.java))
                MobclickAgent.onEvent(this, "jinliCard", "锦鲤卡-已绑定")
            }

            // Opens the income list without a type extra, the same as the rlMaiDan row.
            R.id.llTotalIncome -> {
                startActivity(Intent(this, IncomeRecordActivity::class.java))

            }

            R.id.rlMaiDan -> {
                startActivity(Intent(this, IncomeRecordActivity::class.java))
            }
            R.id.rlDaiKuan -> {
                // The type extra picks the income category for the list: rlShouKuan sends 1,
                // rlDaiKuan 2, rlTongXunka 3.
                startActivity(Intent(this, IncomeRecordActivity::class.java).putExtra("type", 2))
            }
            R.id.rlTongXunka -> {
                startActivity(Intent(this, IncomeRecordActivity::class.java).putExtra("type", 3))
            }
            R.id.rlShouKuan -> {
                startActivity(Intent(this, IncomeRecordActivity::class.java).putExtra("type", 1))
            }

            R.id.llTime -> {
                mTimePicker.show()
            }
            R.id.llQuestion -> {
                cardDialog.showPopupWindow()
            }

            R.id.tvBuy -> {
                val intent = ARouter.getInstance().build("/mall/commodityDetail")
                intent.withString("productNo", "")
                intent.navigation()
                MobclickAgent.onEvent(this, "jinliCard", "")
            }
        }
    }

    /**
     * Created on first tap of llQuestion and reused for later taps.
     */
    val cardDialog by lazy { LightTipPopup(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jinli_activity_card_main)
        // Registration is paired with unregister in onDestroy so the bus drops its reference to
        // this activity.
        EventBus.getDefault().register(this)
        setupNavigationBar(true, "")
        setStatusBarColor2(R.color.common_blue, false)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because the handler touches refreshLayout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Tally) {
        // Only an event whose count equals Tally.defaultValue reloads the screen; other counts are
        // ignored.
        if (event.count == Tally.defaultValue) {
            refreshLayout.autoRefresh()
        }

    }


    private fun setListener() {
        rlMaiDan.setOnClickListener(this)
        rlDaiKuan.setOnClickListener(this)
        rlShouKuan.setOnClickListener(this)
        rlTongXunka.setOnClickListener(this)
        llBind.setOnClickListener(this)
        llUnBind.setOnClickListener(this)
        llTime.setOnClickListener(this)
        llQuestion.setOnClickListener(this)
        tvBuy.setOnClickListener(this)
        llTotalIncome.setOnClickListener(this)
        refreshLayout.setOnRefreshListener(this)
        // The selected child index chooses the mode: index 0 shows the month selector, any other
        // index hides it, and both branches swap the two tab backgrounds so exactly one looks
        // selected.
        rgBtn.setOnCheckedChangeListener { group, checkedId ->
            val button = group.findViewById<RadioButton>(checkedId)
            val selectIndex = group.indexOfChild(button)
            if (selectIndex == 0) {
                llTime.visibility = View.VISIBLE
                group.apply {
                    button.setBackgroundResource(R.drawable.jinli_main_tab_select1)
                    getChildAt(1).setBackgroundResource(R.drawable.jinli_main_tab_unselect2)
                }
            } else {
                llTime.visibility = View.GONE
                group.apply {
                    button.setBackgroundResource(R.drawable.jinli_main_tab_select2)
                    getChildAt(0).setBackgroundResource(R.drawable.jinli_main_tab_unselect1)
                }
            }
            // Every tab change reloads, and requestCardMain derives queryType from the same
            // checked index.
            refreshLayout.autoRefresh()
        }
        // If the first button is not already checked, this fires the listener above, which styles
        // the tabs and starts the first load.
        rgBtn.check(rgBtn.getChildAt(0).id)
    }

    /**
     * Reached from every autoRefresh() call in this class as well as from a user pull.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestCardMain()
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        tvTime.text = DateUtil.formatDate(date, "")
        // Kept as a six-digit year-and-month string, and sent only while the first tab is checked.
        queryMonth = DateUtil.formatDate(date, "yyyyMM")
        refreshLayout.autoRefresh()
    }

    var queryMonth = ""

    /**
     * Builds the request map from the current UI state, encrypts it into a body and subscribes
     * through the lifecycle-bound request helper.
     */
    private fun requestCardMain() {
        val map = HashMap<String, Any>()
        // queryType is the position of the checked radio button, so 0 means the first tab; it is
        // also echoed back in CardMainBean.queryType.
        val queryType = rgBtn.indexOfChild(rgBtn.findViewById(rgBtn.checkedRadioButtonId))
        map["queryType"] = queryType
        if (queryType==0){
            map["queryMonth"] = queryMonth
        }
        val body = EncryptedRequestBuilder.buildRequestBody(map)
        val observable = JinliApiProvider.getService().getCardMainInfo(body)

        observable.request(this, object : BaseObserver<ResponseInfo<CardMainBean>>() {
            override fun onNext(t: ResponseInfo<CardMainBean>) {
                // Ends the refresh indicator before checking success, so a failed result still
                // stops the spinner but leaves the previous data on screen.
                handleRefreshMode(RefreshMode.PulltoRefresh, true, refreshLayout)
                if (t.isSuccessResult) {
                    bindCardData(t.data)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Passing false tells handleRefreshMode that the refresh failed, after the base
                // observer has handled the error.
                handleRefreshMode(RefreshMode.PulltoRefresh, false, refreshLayout)
            }
        })
    }

    /**
     * Initial selection is the current month, and the same value seeds tvTime and queryMonth so
     * the first request matches what the label shows.
     */
    private fun initTimePicker() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // The picker's lower bound is the date from DateUtil.getSixMonthsAgo(); the upper bound is
        // now, so future months can't be chosen.
        startDate.time = DateUtil.getSixMonthsAgo()
        tvTime.text = DateUtil.formatDate(selectedDate.time, "")
        queryMonth = DateUtil.formatDate(selectedDate.time, "yyyyMM")

        // The second argument registers this activity as the OnTimeSelectListener, so a confirmed
        // choice arrives in onTimeSelect.
        val timePickerBuilder = TimePickerBuilder(this, this).apply {
            setDate(selectedDate)
            //时间选择范围设置
            setRangDate(startDate, selectedDate)
            //年月日时分秒 的显示与否，不设置则默认全部显示
            setType(booleanArrayOf(true, true, false, false, false, false))
            // Colors come from the com.galbevo.pos resources, not from this module's R.
            setDividerColor(ContextCompat.getColor(this@CardMainActivity, com.galbevo.pos.R.color.common_line))
            setTextColorCenter(ContextCompat.getColor(this@CardMainActivity, com.galbevo.pos.R.color.custom_txt_color))
            setTextColorOut(ContextCompat.getColor(this@CardMainActivity, com.galbevo.pos.R.color.custom_light_txt_color))
            setContentTextSize(16)
            setLineSpacingMultiplier(2.5f)
            //是否循环滚动
            setOutSideCancelable(false)
            // The custom layout replaces the default buttons, so the buttons must be wired here by
            // hand.
            setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view) {
                val v1 = it.findViewById<TextView>(com.galbevo.pos.R.id.tv_finish)
                val v2 = it.findViewById<TextView>(com.galbevo.pos.R.id.tv_cancel)
                v1.setOnClickListener {
                    // returnData() reports the wheel selection to onTimeSelect before the dialog
                    // is closed; cancel skips this and leaves queryMonth unchanged.
                    mTimePicker.returnData()
                    mTimePicker.dismiss()
                }
                v2.setOnClickListener {
                    mTimePicker.dismiss()
                }
            }
        }
        mTimePicker = timePickerBuilder.build()
    }

    private fun initRightEntry() {
        val view = findViewById<TextView>(R.id.tv_right)
        //设置首页入口的样式
        val right = getDrawable(R.drawable.common_right_arrow)
        if (right != null) {
            // setCompoundDrawables uses the bounds as set, so without them the arrow would have
            // zero size and not show.
            right.setBounds(0, 0, view.resources.getDimension(R.dimen.dp_13).toInt(),
                view.resources.getDimension(R.dimen.dp_13).toInt())
        }
        right?.setTint(ContextCompat.getColor(this, R.color.common_bg_white))
        view.setCompoundDrawables(null, null, right, null)
        view.compoundDrawablePadding = view.resources.getDimension(R.dimen.dp_1).toInt()
        view.text = ""
        view.setTextColor(ContextCompat.getColor(this, R.color.common_bg_white))
        view.visibility = View.VISIBLE
        // Opens a message page whose detail is an HTML img tag pointing at the configured svalue,
        // with remark as title; if commonData has not arrived yet the tap is ignored.
        findViewById<View>(R.id.ll_right).setOnClickListener {
            val staticCommonBean = commonData
            if (staticCommonBean != null) {
                val intent = ARouter.getInstance().build("/business/msgDetail")
                intent.withString("MSG_TITLE", staticCommonBean.remark)
                intent.withString("MSG_DETAIL", """<img src=${staticCommonBean.svalue}/>""")
                intent.withString("extendColumn", staticCommonBean.extendColumn)
                intent.navigation()
            }
        }
    }

    /**
     * Fills every view from one response; called only for a successful result.
     */
    private fun bindCardData(cardData: CardMainBean) {
        tvPhone.text = cardData.mobile.toString()
        ImageLoader.loadImage(cardData.buddyUrl, ivHead, R.drawable.ic_default_head)
        if (cardData.svipFlag == 1) {//亮卡
            tvLightText.text = ""
            ivIsLight.setImageResource(R.drawable.jinli_ic_already_light)
        } else {
            tvLightText.text = ""
            ivIsLight.setImageResource(R.drawable.jinli_ic_un_light)
        }
        tvTotalNum.text = cardData.allNum.toString()
        tvActNum.text = cardData.boundNum.toString()
        tvUnBindNum.text = cardData.unboundNum.toString()
        tvAllIncome.text = CommonUtil.formatMoneyLong(cardData.profitAmt).toString()
        // A total profit of zero or less hides the four views next to the category rows; any
        // positive total shows them all again.
        if (cardData.profitAmt <= 0) {
            vMaiDan.visibility = View.GONE
            vShouKuan.visibility = View.GONE
            vDaiKuan.visibility = View.GONE
            vTongXunka.visibility = View.GONE
        } else {
            vMaiDan.visibility = View.VISIBLE
            vShouKuan.visibility = View.VISIBLE
            vDaiKuan.visibility = View.VISIBLE
            vTongXunka.visibility = View.VISIBLE
        }
        tvMaiDan.text = CommonUtil.formatMoneyLong(cardData.fansAmt).toString()
        tvShouKuan.text = CommonUtil.formatMoneyLong(cardData.payAmt).toString()
        tvDaiKuan.text = CommonUtil.formatMoneyLong(cardData.loanAmt).toString()
        tvTongXunKa.text = CommonUtil.formatMoneyLong(cardData.commAmt).toString()
        // The list order fans, pay, loan, comm matches the order of the four amount texts above.
        hfpv.setValues(listOf(cardData.fansAmt, cardData.payAmt, cardData.loanAmt, cardData.commAmt))

        if (cardData.queryType == 0) {
            tvOrderTitle2.text = ""
            tvIncomeName.text = ""
        } else {
            tvOrderTitle2.text = ""
            tvIncomeName.text = ""
        }
        // Each order entry updates the row chosen by bizType: 0 to include4, 1 to include3, 2 to
        // include1, 3 to include2; any other bizType changes nothing, and rows without an entry
        // keep their last values.
        cardData.orderList.map {
            when (it.bizType) {
                0 -> {
                    val color = ContextCompat.getColor(this, R.color.common_color_FFFBC908)
                    val tvProgress = include4.findViewById<ProgressBar>(R.id.progressBar)
                    val tvPercent = include4.findViewById<TextView>(R.id.tvPercent)
                    val tvOrderNum = include4.findViewById<TextView>(R.id.tvOrderNum)
                    val tvHeadText = include4.findViewById<TextView>(R.id.tvHeadText)
                    // mutate() gives this ProgressBar its own drawable state, so the color filter
                    // does not spread to other bars built from the same resource.
                    val mDrawable = tvProgress.progressDrawable.mutate()
                    // 设置进度条的颜色
                    val clipDrawable = (mDrawable as LayerDrawable).getDrawable(1)
                    if (clipDrawable is ClipDrawable) {
                        clipDrawable.colorFilter = PorterDuffColorFilter(
                            color,
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                    tvHeadText.text = ""
                    tvProgress.progressDrawable = mDrawable
                    // protion is a fraction scaled to a 0 to 100 progress value and truncated, for
                    // example 0.256 becomes 25.6 and then 25.
                    tvProgress.progress = (it.protion * 100).toInt()
                    tvPercent.text = "${String.format("", it.protion * 100)}%"
                    tvPercent.setTextColor(color)
                    tvOrderNum.text = "${it.orderNum}"
                    // Selecting the text view lets text that relies on the selected state, such as
                    // a marquee, take effect.
                    tvOrderNum.isSelected = true
                }
                1 -> {
                    // Same steps as the bizType 0 branch, with a different color and target row.
                    val color = ContextCompat.getColor(this, R.color.common_color_FF57B9DC)
                    val tvProgress = include3.findViewById<ProgressBar>(R.id.progressBar)
                    val tvPercent = include3.findViewById<TextView>(R.id.tvPercent)
                    val tvOrderNum = include3.findViewById<TextView>(R.id.tvOrderNum)
                    val tvHeadText = include3.findViewById<TextView>(R.id.tvHeadText)
                    val mDrawable = tvProgress.progressDrawable.mutate()
                    // 设置进度条的颜色
                    val clipDrawable = (mDrawable as LayerDrawable).getDrawable(1)
                    if (clipDrawable is ClipDrawable) {
                        clipDrawable.colorFilter = PorterDuffColorFilter(
                            color,
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                    tvHeadText.text = ""
                    tvProgress.progressDrawable = mDrawable
                    tvProgress.progress = (it.protion * 100).toInt()
                    tvPercent.text = "${String.format("", it.protion * 100)}%"
                    tvPercent.setTextColor(color)
                    tvOrderNum.text = "${it.orderNum}"
                    tvOrderNum.isSelected = true
                }
                2 -> {
                    // Same steps as the bizType 0 branch, drawn in the common blue on include1.
                    val color = ContextCompat.getColor(this, R.color.common_blue)
                    val tvProgress = include1.findViewById<ProgressBar>(R.id.progressBar)
                    val tvPercent = include1.findViewById<TextView>(R.id.tvPercent)
                    val tvOrderNum = include1.findViewById<TextView>(R.id.tvOrderNum)
                    val tvHeadText = include1.findViewById<TextView>(R.id.tvHeadText)
                    val mDrawable = tvProgress.progressDrawable.mutate()
                    // 设置进度条的颜色
                    val clipDrawable = (mDrawable as LayerDrawable).getDrawable(1)
                    if (clipDrawable is ClipDrawable) {
                        clipDrawable.colorFilter = PorterDuffColorFilter(
                            color,
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                    tvHeadText.text = ""
                    tvProgress.progressDrawable = mDrawable
                    tvProgress.progress = (it.protion * 100).toInt()
                    tvPercent.text = "${String.format("", it.protion * 100)}%"
                    tvPercent.setTextColor(color)
                    tvOrderNum.text = "${it.orderNum}"
                    tvOrderNum.isSelected = true
                }

                3 -> {
                    // Same steps as the bizType 0 branch, on include2.
                    val color = ContextCompat.getColor(this, R.color.common_color_FFFFAC60)
                    val tvProgress = include2.findViewById<ProgressBar>(R.id.progressBar)
                    val tvPercent = include2.findViewById<TextView>(R.id.tvPercent)
                    val tvOrderNum = include2.findViewById<TextView>(R.id.tvOrderNum)
                    val tvHeadText = include2.findViewById<TextView>(R.id.tvHeadText)
                    val mDrawable = tvProgress.progressDrawable.mutate()
                    // 设置进度条的颜色
                    val clipDrawable = (mDrawable as LayerDrawable).getDrawable(1)
                    if (clipDrawable is ClipDrawable) {
                        clipDrawable.colorFilter = PorterDuffColorFilter(
                            color,
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                    tvHeadText.text = ""
                    tvProgress.progressDrawable = mDrawable
                    tvProgress.progress = (it.protion * 100).toInt()
                    tvPercent.text = "${String.format("", it.protion * 100)}%"
                    tvPercent.setTextColor(color)
                    tvOrderNum.text = "${it.orderNum}"
                    tvOrderNum.isSelected = true
                }
            }
        }
    }
}
