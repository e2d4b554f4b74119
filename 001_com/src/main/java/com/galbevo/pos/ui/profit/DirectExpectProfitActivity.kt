/*
 * Shows direct-sales profit for one chosen month and product filter. Picking a month reloads that
 * month's product tabs. Each successful tab load resets the filter to the first, all-products
 * entry, which then fetches the profit page. The response's respType picks one of two layouts: an
 * expected-profit view with a list capped at seven rows until expanded, or a stable-profit view
 * whose figures come from the first row. selectTimeParam, productType and expectProfitList are the
 * state these steps share, and selectTimeParam must be assigned in initTimePicker before any
 * request is built.
 */
package com.galbevo.pos.ui.profit

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.commonbase.R as CommonBaseR
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbusiness.widget.CommonSelectPopup
import com.galbevo.pos.R
import com.galbevo.pos.adapter.DirectExpectProfitAdapter
import com.galbevo.pos.entity.DirectExpectProfitBean
import com.galbevo.pos.entity.PagingProfitBean
import com.galbevo.pos.entity.TabItem
import com.galbevo.pos.entity.TabItemList
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.DirectProfitQuestionPopup
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.pos_activity_direct_expect_profit.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The activity is its own listener for the time picker, the product popup and view clicks, so
 * every user action arrives in onTimeSelect, onItemSelected or onClick.
 */
@Route(path = "/pos/directExpectProfit")
class DirectExpectProfitActivity : BaseActivity<BasePresenter>(), OnTimeSelectListener,
    CommonSelectPopup.OnSelectListener, View.OnClickListener {

    /**
     * Zero is the all-products tab, and loadPagingProfit leaves the productType parameter out for
     * it.
     */
    private var productType = 0
    private lateinit var timePicker: TimePickerView
    /**
     * Holds the month as yyyyMM; both request builders append "01" to it, so reading it before
     * initTimePicker runs would throw.
     */
    private lateinit var selectTimeParam: String
    /**
     * Keeps every row of the last expected-profit response so the watch-more click can show rows
     * beyond the first seven.
     */
    private var expectProfitList = mutableListOf<DirectExpectProfitBean>()

    private val adapter by lazy { DirectExpectProfitAdapter() }
    private val productTabs = mutableListOf<TabItem>()
    private val productPicker by lazy { CommonSelectPopup(this) }
    private val questionPopup by lazy { DirectProfitQuestionPopup(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_direct_expect_profit)
        setupNavigationBar(true, "直营分润")
        setTransparentStatusBar(false)
        // Sizes the spacer view to the status bar height so the content starts below the status
        // bar.
        val statusBarHeight = DensityUtil.getStatusBarHeight()
        val layoutParams = vStatusBar.layoutParams
        layoutParams.height = statusBarHeight
        initView()
    }

    private fun initView() {
        setListener()
        // initTimePicker has to run before loadProductTabs, because it is the first place
        // selectTimeParam is assigned.
        initTimePicker()
        initProfitList()
        loadProductTabs()
    }

    private fun initTimePicker() {
        // time starts at now and serves as both the default selection and the upper bound; recent
        // starts six months back and is the lower bound.
        val time = Calendar.getInstance()
        val recent = Calendar.getInstance()
        recent.time = DateUtil.getSixMonthsAgo()
        // Comparing yyyyMM strings as integers follows calendar order, so the floor-month checks
        // below are plain number comparisons.
        val sdf = SimpleDateFormat("yyyyMM")
        val str = sdf.format(recent.time)
        // Months before 202404 are not selectable
        if (str.toInt() < 202404) {
            // If six months back is before the floor month, the floor becomes the lower bound; if
            // the current month is also before it, the default and the upper bound become the
            // floor month too.
            recent.time = sdf.parse("202404")
            val temp = sdf.format(time.time)
            if (temp.toInt() < 202404) {
                time.time = sdf.parse("202404")
            }
        }
        tvTime.text = DateUtil.formatDate(time.time, "yyyy-MM")
        // The label uses yyyy-MM, while the request parameter keeps the compact yyyyMM form.
        selectTimeParam = DateUtil.formatDate(time.time, "yyyyMM")
        val timePickerBuilder =
            TimePickerBuilder(this@DirectExpectProfitActivity, this@DirectExpectProfitActivity)
        // Only year and month columns are shown, and the range stops the user from picking outside
        // recent..time.
        timePickerBuilder.setDate(time)
            .setRangDate(recent, time)
            .setType(booleanArrayOf(true, true, false, false, false, false)) //分别对应年月日时分秒,显示哪项即为true
            .setDividerColor(ContextCompat.getColor(this@DirectExpectProfitActivity, R.color.common_line))
            .setTextColorCenter(ContextCompat.getColor(this@DirectExpectProfitActivity, R.color.custom_txt_color))
            .setTextColorOut(ContextCompat.getColor(this@DirectExpectProfitActivity, R.color.custom_light_txt_color))
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2.5f)
            .setOutSideCancelable(false)
            .setLayoutRes(
                CommonBaseR.layout.custom_time_pick_view,
                CustomListener { v ->
                    val tvSubmit: TextView = v.findViewById(R.id.tv_finish)
                    // Cancel only dismisses the picker, so onTimeSelect is not called and the
                    // current month stays.
                    val ivCancel: TextView = v.findViewById(R.id.tv_cancel)
                    tvSubmit.setOnClickListener {
                        // returnData sends the wheel selection to onTimeSelect before the picker
                        // closes.
                        timePicker.returnData()
                        timePicker.dismiss()
                    }
                    ivCancel.setOnClickListener { timePicker.dismiss() }
                }
            )
        timePicker = timePickerBuilder.build()
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        tvTime.text = DateUtil.formatDate(date, "yyyy-MM")
        selectTimeParam = DateUtil.formatDate(date, "yyyyMM")
        // A month change reloads the tabs, and that resets the product filter to all products
        // instead of keeping the current choice.
        loadProductTabs()
    }

    private fun loadProductTabs() {
        val param = hashMapOf<String, Any>()
        // The tab request always covers the whole month, from day 01 to the month's last day, even
        // for the current month.
        param["startDate"] = "${selectTimeParam}01"
        param["endDate"] = DateUtil.getMonthLastDay("${selectTimeParam}01")
        PosApiProvider.getApi().getDirectProductTabs(EncryptedRequestBuilder.buildRequestBody(param)).request(
            this,
            object : BaseObserver<ResponseInfo<TabItemList>>() {
                override fun onNext(data: ResponseInfo<TabItemList>) {
                    hideLoading()
                    if (data.isSuccessResult()) {
                        // The tab list is rebuilt on each success. The synthetic all-products
                        // entry with type 0 always comes first, and the popup gets the names in
                        // the same order, so popup indices match productTabs indices.
                        if (productTabs.size > 0) productTabs.clear()
                        productTabs.add(TabItem("全部产品", 0))
                        productTabs.addAll(data.data.productList)
                        productPicker.setData(productTabs.map { it.productName }.toMutableList())
                        // Selecting index 0 starts the profit request; a failed tab load leaves
                        // both the tabs and the profit view as they were.
                        selectProduct(0)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    private fun initProfitList() {
        rvProfitList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvProfitList.adapter = adapter
        adapter.setEmptyView(View.inflate(this, R.layout.common_no_data2, null))
        // A transparent divider of dp_12 works only as spacing between the list items.
        rvProfitList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this).size(resources.getDimension(R.dimen.dp_12).toInt())
                .color(ContextCompat.getColor(this, R.color.transparent)).build()
        )
    }

    private fun loadPagingProfit() {
        val param = hashMapOf<String, Any>()
        if (productType != 0) param["productType"] = productType
        // Only one page of up to 100 rows is requested; no further pages are fetched.
        param["pageIndex"] = 1
        param["pageSize"] = 100
        param["startDate"] = "${selectTimeParam}01"
        // The current month ends today, earlier months at their last day
        param["endDate"] =
            if (DateUtil.formatNow("yyyyMM") == selectTimeParam) DateUtil.formatNow(
                "yyyyMMdd"
            ) else DateUtil.getMonthLastDay("${selectTimeParam}01")

        // The loader is hidden in both onNext and onError, so it closes whether the request
        // succeeds or fails.
        showLoading()
        PosApiProvider.getApi().getDirectExpectProfit(EncryptedRequestBuilder.buildRequestBody(param)).request(
            this,
            object : BaseObserver<ResponseInfo<PagingProfitBean>>() {
                override fun onNext(data: ResponseInfo<PagingProfitBean>) {
                    hideLoading()
                    if (data.isSuccessResult()) {
                        showProfit(data.data)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    private fun showProfit(data: PagingProfitBean?) {
        // A null body changes nothing on screen.
        data?.apply {
            if (1 == respType) {//直营期望
                llExpectProfit.visibility = View.VISIBLE
                llStableProfit.visibility = View.GONE
                // The today card is hidden for past months and shown only when the selected month
                // is not earlier than the current one.
                if (selectTimeParam.toInt() < DateUtil.formatNow("yyyyMM").toInt()) {
                    rlTodayExpectProfit.visibility = View.GONE
                } else {
                    rlTodayExpectProfit.visibility = View.VISIBLE
                }
                tvTodayExpectProfit.text = CommonUtil.formatMoneyLong(estProfitDayAmt).toString()
                tvTodayTradeNum.text = HtmlCompat.fromHtml(
                    "共 <span style='color:#333333;'><strong>${estProfitDayNum}</strong></span> 笔",
                    63
                )
                tvMonthExpectProfit.text = CommonUtil.formatMoneyLong(estProfitMonthAmt).toString()
                tvMonthTradeNum.text = HtmlCompat.fromHtml(
                    "共 <span style='color:#333333;'><strong>${estProfitMonthNum}</strong></span> 笔",
                    63
                )
                // Clearing before addAll makes the list mirror only the latest response, not an
                // accumulation.
                if (expectProfitList.size > 0) {
                    expectProfitList.clear()
                }
                expectProfitList.addAll(datas)
                // With more than seven rows, for example ten, the adapter gets a seven-row subList
                // view of expectProfitList and the watch-more row appears; tapping it shows all
                // ten.
                if (datas.size > 7) {
                    adapter.setNewData(expectProfitList.subList(0, 7))
                    rlWatchMore.visibility = View.VISIBLE
                } else {
                    rlWatchMore.visibility = View.GONE
                    adapter.setNewData(datas)
                }
            } else if (2 == respType) {//稳定分润
                llExpectProfit.visibility = View.GONE
                llStableProfit.visibility = View.VISIBLE
                tvTotalProfit.text = CommonUtil.formatMoneyLong(profitAmt).toString()
                tvRealProfit.text = CommonUtil.formatMoneyLong(profitTradeAmt).toString()
                tvRealReward.text = CommonUtil.formatMoneyLong(leaveTradeAmt).toString()

                // Stable figures come only from the first row. An empty list falls back to a
                // default bean, so the fields show that bean's default values.
                val profit = if (datas.size > 0) datas[0] else DirectExpectProfitBean()
                tvTradeTotalAmt2.text = CommonUtil.formatYuanSuffixLong(profit.nonQrTradeAmt).toString()
                tvCreditTradeAmt2.text = CommonUtil.formatYuanSuffixLong(profit.nonQrCreditTradeAmt).toString()
                tvDebitNonTradeAmt2.text = CommonUtil.formatYuanSuffixLong(profit.nonQrDebitTradeAmt).toString()
                tvDebitTradeAmt2.text = CommonUtil.formatYuanSuffixLong(profit.nonQrDebitCapTradeAmt).toString()

                // Type 75 hides both count rows. It is the same type that sets adapter.expanded in
                // selectProduct.
                if (productType != 75) {
                    rlDebitTradeNum2.visibility = View.VISIBLE
                    tvDebitTradeNum2.text = "${profit.nonQrDebitCapTradeNum}笔"
                } else {
                    rlDebitTradeNum2.visibility = View.GONE
                }
                if (productType != 75) {
                    rlTradeTotalNum2.visibility = View.VISIBLE
                    tvTradeTotalNum2.text = "${profit.nonQrTradeNum}笔"
                } else {
                    rlTradeTotalNum2.visibility = View.GONE
                }
                tvShanTradeAmt2.text = CommonUtil.formatYuanSuffixLong(profit.qrTradeAmt).toString()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // timePicker is built in onCreate, before any click can arrive.
            R.id.llTime -> timePicker.show()

            R.id.llProduct -> productPicker.showPopupWindow()

            R.id.rlWatchMore -> {
                // Shows the full list. The next showProfit call decides the row's visibility
                // again.
                rlWatchMore.visibility = View.GONE
                adapter.setNewData(expectProfitList)
            }

            R.id.ivQuestion -> questionPopup.showPopupWindow()
        }
    }

    private fun setListener() {
        ivQuestion.setOnClickListener(this)
        llTime.setOnClickListener(this)
        llProduct.setOnClickListener(this)
        rlWatchMore.setOnClickListener(this)
        // Assigning the listener here also creates the lazy popup early.
        productPicker.listener = this
    }

    /**
     * position comes from popup indices, which line up with productTabs because of how
     * loadProductTabs fills both.
     */
    private fun selectProduct(position: Int) {
        productType = productTabs[position].productType
        tvProduct.text = productTabs[position].productName
        // expanded is set before the load, so the rows from the next response render in the mode
        // that matches the product.
        adapter.expanded = (productType == 75)
        loadPagingProfit()
    }

    override fun onItemSelected(index: Int) {
        selectProduct(index)
    }
}
