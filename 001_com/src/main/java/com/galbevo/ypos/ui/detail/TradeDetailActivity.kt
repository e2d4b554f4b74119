/*
 * Shows the trade summary and a paged list of merchant trade details for one day or one month,
 * chosen by the intent extras read in init. init fills the range fields, sets the title, wires the
 * list adapter and always sends the summary request. Only when tradeType is 0 does it load the
 * first detail page and show the bottom container. After that, the adapter's load-more callback
 * fetches further pages until the adapter holds totalCount items. pageIndex and totalCount are
 * shared between loadDetailPage and onLoadMoreRequested.
 */
package com.galbevo.ypos.ui.detail

import com.alibaba.android.arouter.facade.annotation.Route
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.CommonUtil
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.ypos.R
import com.galbevo.ypos.adapter.MerchantTradeDetailAdapter
import com.galbevo.ypos.entity.MerchantTradeDetail
import com.galbevo.ypos.entity.TradeDetailBean
import com.galbevo.ypos.net.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.ypos_activity_trade_detail.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

/**
 * Route path under which this screen is opened through the router.
 */
@Route(path = "/ypos/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Holds yyyyMMdd when rangeType is 1 and yyyyMM when it is 2, matching the formats init
     * converts for the title.
     */
    private var timeRange: String = ""
    /**
     * Only 1 and 2 are handled; any other value leaves the title unset and sends no dates in the
     * summary request.
     */
    private var rangeType: Int = 0
    /**
     * Only 0 triggers the detail list; other values show just the summary.
     */
    private var tradeType: Int = 0
    /**
     * Sent with the summary request only when non-empty.
     */
    private var buddyNo: String = ""

    private var bottomRecyclerView: RecyclerView? = null
    private var bottomContainer: View? = null
    /**
     * Assigned in init before any request can call back into it.
     */
    private lateinit var merchantAdapter: MerchantTradeDetailAdapter
    /**
     * 1-based page number of the detail list, shared with the load-more callback.
     */
    private var pageIndex = 1
    /**
     * Total reported by the last successful page; it starts at 0 and is compared with the adapter
     * size in onLoadMoreRequested.
     */
    private var totalCount = 0

    private fun requestSummary() {
        val map = HashMap<String, Any>(20).apply {
            put("queryType", rangeType)
            put("tradeType", tradeType)
            if (!TextUtils.isEmpty(buddyNo)) {
                put("buddyNo", buddyNo)
            }
            when (rangeType) {
                1 -> { // 按天
                    put("startDate", timeRange)
                    put("endDate", timeRange)
                }
                2 -> { // 按月
                    put("startDate", "${timeRange}01")
                    put("endDate", DateUtil.getMonthLastDay("${timeRange}01"))
                }
            }
        }
        // Paired with hideLoading in both onNext and onError.
        showLoading()
        ApiClient.getApi().fetchSummary(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                        hideLoading()
                        // On a non-success result the loading view is hidden but the summary
                        // fields keep their previous text.
                        if (t.isSuccessResult()) {
                            val data = t.data
                            // Only the first entry is shown; an empty list falls back to a default
                            // bean, so the fields show that bean's defaults.
                            if (data.datas.size > 0) {
                                val bean = data.datas[0]
                                showSummary(bean)
                            } else showSummary(TradeDetailBean())
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                    }
                })
    }

    private fun loadDetailPage(mode: RefreshMode) {
        val map = HashMap<String, Any>().apply {
            put("pageIndex", pageIndex)
            put("pageSize", 10)
            // A day range sends the same date as start and end. Otherwise a month range is
            // computed locally, and an empty timeRange sends no dates at all.
            if (rangeType == 1) {
                put("startDate", timeRange)
                put("endDate", timeRange)
            } else if (timeRange.isNotEmpty()) {
                // parse throws ParseException if timeRange is not a valid yyyyMM prefix.
                val format = SimpleDateFormat("yyyyMMdd")
                val date = format.parse("${timeRange}01")
                val calendar = Calendar.getInstance()
                calendar.time = date
                // Gives 28 to 31 for the parsed month, for example 29 for February in a leap year.
                // The calendar is set to that day for endDate and then back to day 1 for
                // startDate.
                val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), lastDay)
                put("endDate", format.format(calendar.time))
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)
                put("startDate", format.format(calendar.time))
            }
        }
        // Both refresh modes restart at page 1 and overwrite the value put into the map above;
        // only the initial load shows the loading view.
        when (mode) {
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                map["pageIndex"] = pageIndex
                showLoading()
            }
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                map["pageIndex"] = pageIndex
            }
            // LoadMore moves pageIndex forward before the request is sent; a failed LoadMore
            // moves it back, so the next LoadMore asks for the same page again.
            RefreshMode.LoadMore -> map["pageIndex"] = ++pageIndex
        }
        ApiClient.getApi().queryTradeDetail(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                        // Every response first ends the refresh or load state with true, whatever
                        // its result; onError does the same with false.
                        handleRefreshMode(mode, true, null)
                        if (t.isSuccessResult()) {
                            val list = t.data.datas
                            // Updated on every successful page, so the end-of-list check uses the
                            // newest total.
                            totalCount = t.data.totalCount
                            when (mode) {
                                RefreshMode.NoPullToRefresh, RefreshMode.PulltoRefresh -> {
                                    merchantAdapter.setNewData(list)
                                }
                                RefreshMode.LoadMore -> {
                                    // Appending and completing are posted to the list's message
                                    // queue. If bottomRecyclerView is null, the page is dropped
                                    // and load-more is never completed.
                                    bottomRecyclerView?.post {
                                        merchantAdapter.addData(list)
                                        merchantAdapter.loadMoreComplete()
                                    }
                                }
                            }
                        } else if (mode == RefreshMode.LoadMore) {
                            pageIndex--
                            merchantAdapter.loadMoreFail()
                        }
                    }

                    override fun onError(e: Throwable) {
                        handleRefreshMode(mode, false, null)
                        if (mode == RefreshMode.LoadMore) {
                            pageIndex--
                            merchantAdapter.loadMoreFail()
                        }
                        // The no-network empty view replaces the list's empty state only when the
                        // network is down; other errors leave the list as it was.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            merchantAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
                        }
                    }
                })
    }

    /**
     * Suppresses the lint warning for the concatenated count text set below.
     */
    @SuppressLint("SetTextI18n")
    private fun showSummary(bean: TradeDetailBean) {
        tvNonQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrTradeAmt)
        tvNonQrCreditTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrCreditTradeAmt)
        tvNonQrDebitTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitTradeAmt)
        tvNonQrDebitCapTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitCapTradeAmt)
        // Shows the count as a number with a unit suffix, while the other fields are money amounts
        // formatted by CommonUtil.
        tvNonQrDebitCapTradeNum.text = "${bean.nonQrDebitCapTradeNum}笔"
        tvQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.qrTradeAmt)
    }

    private fun init() {
        // Missing string extras become "" and missing ints become 0, so tradeType defaults to
        // loading the detail list.
        timeRange = intent.getStringExtra("timeRange") ?: ""
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        buddyNo = intent.getStringExtra("buddyNo") ?: ""
        when (rangeType) {
            1 -> {
                // The title is the reformatted date, then the name at index 15 of
                // EarningTypes.getEarningNames(), then a fixed suffix.
                tvTime.text = DateUtil.convertDateFormat(timeRange, "yyyyMMdd", "yyyy-MM-dd")
                        .plus(" ${EarningTypes.getEarningNames()[15]}交易明细")
            }
            2 -> {
                tvTime.text = DateUtil.convertDateFormat(timeRange, "yyyyMM", "yyyy-MM")
                        .plus(" ${EarningTypes.getEarningNames()[15]}交易明细")
            }
        }
        bottomRecyclerView = findViewById(R.id.id_bottom_shrink_rv)
        bottomContainer = findViewById<View>(R.id.id_bottom_shrink_contanier)
        bottomRecyclerView?.layoutManager = LinearLayoutManager(this)
        merchantAdapter = MerchantTradeDetailAdapter()
        bottomRecyclerView?.adapter = merchantAdapter
        // The adapter calls onLoadMoreRequested when the list scrolls to its end.
        merchantAdapter.setOnLoadMoreListener(this, bottomRecyclerView)
        requestSummary()
        if (tradeType == 0) {
            loadDetailPage(RefreshMode.NoPullToRefresh)
            bottomContainer?.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before init, which reads the synthetic views and calls findViewById on this
        // layout.
        setContentView(R.layout.ypos_activity_trade_detail)
        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

    /**
     * For example, with totalCount 23 and 20 items loaded, page 3 is requested; once 23 are held,
     * loading ends. With no page loaded, 0 >= 0 ends loading at once.
     */
    override fun onLoadMoreRequested() {
        if (merchantAdapter.data.size >= totalCount) {
            bottomRecyclerView?.post {
                merchantAdapter.loadMoreEnd()
            }
        } else {
            loadDetailPage(RefreshMode.LoadMore)
        }
    }

    /**
     * Replaces only the stored reference; the visibility set in init applied to whichever
     * container was stored then.
     */
    fun setContainerView(view: View?) {
        bottomContainer = view
    }
}
