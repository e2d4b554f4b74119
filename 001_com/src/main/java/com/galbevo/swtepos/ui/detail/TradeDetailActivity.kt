/*
 * Shows transaction statistics for one day or one month. It reads the period and filters from
 * intent extras, sets a title, and requests the summary totals. When tradeType is 0, it also
 * requests a paged merchant list. Summary responses fill fixed text views, and page responses feed
 * MerchantTradeDetailAdapter. The adapter's load-more callback compares loaded rows with the
 * server's totalCount. pageIndex is shared by every request: it is incremented before a load-more
 * request and decremented when that request fails. init uses findViewById, so it must run after
 * setContentView.
 */
package com.galbevo.swtepos.ui.detail

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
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
import com.galbevo.swtepos.R
import com.galbevo.swtepos.adapter.MerchantTradeDetailAdapter
import com.galbevo.swtepos.entity.MerchantTradeDetail
import com.galbevo.swtepos.entity.TradeDetailBean
import com.galbevo.swtepos.net.EposApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

@Route(path = "/swtepos/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(),
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * 1 means daily and 2 means monthly. Any other value leaves the title unset and sends no dates
     * in the summary request.
     */
    private var rangeType: Int = 0
    private var tradeType: Int = 0
    /**
     * For daily ranges this is a yyyyMMdd string, and for monthly ranges a yyyyMM string, matching
     * the patterns passed to DateUtil.
     */
    private var timeRange: String = ""
    /**
     * Sent only with the summary request, and only when non-empty. The page request never includes
     * it.
     */
    private var buddyNo: String = ""

    private var shrinkRecyclerView: RecyclerView? = null
    private var shrinkContainer: View? = null
    private lateinit var merchantTradeDetailAdapter: MerchantTradeDetailAdapter

    /**
     * Total row count reported by the latest page response. onLoadMoreRequested compares it with
     * the loaded rows to decide whether more pages exist.
     */
    private var totalCount = 0
    /**
     * One-based page number of the most recently requested page.
     */
    private var pageIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.swtepos_activity_trade_detail)
        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

    /**
     * init assigns shrinkContainer from the layout, so a view set here before init is replaced.
     */
    fun setContainerView(view: View?) {
        shrinkContainer = view
    }

    fun init() {
        // Missing extras fall back to an empty string or 0. With rangeType 0, no title is set.
        timeRange = intent.getStringExtra("timeRange") ?: ""
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        buddyNo = intent.getStringExtra("buddyNo") ?: ""
        // 顶部时间范围标题
        when (rangeType) {
            1 -> { // 按日
                // A yyyyMMdd value is reformatted as yyyy-MM-dd for display, and the monthly
                // branch turns yyyyMM into yyyy-MM.
                val label = DateUtil.convertDateFormat(timeRange, "yyyyMMdd", "yyyy-MM-dd")
                findViewById<TextView>(R.id.tvTime).text =
                    "$label ${EarningTypes.getEarningNames()[55]}交易明细"
            }
            2 -> { // 按月
                val label = DateUtil.convertDateFormat(timeRange, "yyyyMM", "yyyy-MM")
                findViewById<TextView>(R.id.tvTime).text =
                    "$label ${EarningTypes.getEarningNames()[55]}交易明细"
            }
        }
        // 初始化 RecyclerView
        shrinkRecyclerView = findViewById(R.id.id_bottom_shrink_rv)
        shrinkContainer = findViewById(R.id.id_bottom_shrink_contanier)
        shrinkRecyclerView?.layoutManager = LinearLayoutManager(this)
        merchantTradeDetailAdapter =
            MerchantTradeDetailAdapter()
        shrinkRecyclerView?.adapter = merchantTradeDetailAdapter
        // The listener is attached after the adapter is set on the same RecyclerView.
        merchantTradeDetailAdapter.setOnLoadMoreListener(this, shrinkRecyclerView)

        // 请求汇总
        requestSummary()

        // 如果需要分页列表，则初始化请求，并展示
        if (tradeType == 0) {
            // NoPullToRefresh resets paging to page 1 without showing the loading dialog. The list
            // container is made visible only in this branch, so for other trade types it keeps the
            // layout's default visibility.
            requestPage(RefreshMode.NoPullToRefresh)
            shrinkContainer?.visibility = View.VISIBLE
        }
    }

    override fun onLoadMoreRequested() {
        // When every reported row is loaded, loadMoreEnd is posted so it runs after the current
        // RecyclerView callback instead of during it. For example, with 10 rows and totalCount 10,
        // no request is sent.
        if (merchantTradeDetailAdapter.data.size >= totalCount) {
            shrinkRecyclerView?.post {
                merchantTradeDetailAdapter.loadMoreEnd()
            }
        } else {
            requestPage(RefreshMode.LoadMore)
        }
    }

    /** 绑定交易汇总到页面上 */
    private fun bindSummary(bean: TradeDetailBean) {
        // 非QR 交易金额
        findViewById<TextView>(R.id.tvNonQrTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.nonQrTradeAmt)
        // 非QR 信用卡 交易金额
        findViewById<TextView>(R.id.tvNonQrCreditTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.nonQrCreditTradeAmt)
        // 非QR 借记卡 交易金额
        findViewById<TextView>(R.id.tvNonQrDebitTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.nonQrDebitTradeAmt)

        // 非QR 借记卡 封顶交易金额
        findViewById<TextView>(R.id.tvNonQrDebitCapTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.nonQrDebitCapTradeAmt)
        // 非QR 借记卡 封顶交易笔数
        findViewById<TextView>(R.id.tvNonQrDebitCapTradeNum).text = "${bean.nonQrDebitCapTradeNum}笔"

        // QR 交易金额
        findViewById<TextView>(R.id.tvQrTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.qrTradeAmt)

        // SVIP 非QR 交易
        findViewById<TextView>(R.id.tvSvipNonQrTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.nvipNonQrTradeAmt)
        // SVIP 非QR 交易信用卡
        findViewById<TextView>(R.id.tvSvipNonQrCreditTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.nvipNonQrCreditTradeAmt)
        // SVIP 非QR 交易借记卡
        findViewById<TextView>(R.id.tvSvipNonQrDebitTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.nvipNonQrDebitTradeAmt)

        // SVIP 非QR 交易借记卡 封顶
        findViewById<TextView>(R.id.tvSvipNonQrDebitCapTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.nvipNonQrDebitCapTradeAmt)
        // SVIP 非QR 交易借记卡 封顶笔数
        findViewById<TextView>(R.id.tvSvipNonQrDebitCapTradeNum).text =
            "${bean.nvipNonQrDebitCapTradeNum}笔"

        // SVIP QR 交易
        findViewById<TextView>(R.id.tvSvipQrTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.nvipQrTradeAmt)
    }

    /** 请求交易汇总 */
    fun requestSummary() {
        // queryType carries the same value as rangeType.
        val map = HashMap<String, Any>(20)
        map["queryType"] = rangeType
        map["tradeType"] = tradeType
        if (!TextUtils.isEmpty(buddyNo)) {
            map["buddyNo"] = buddyNo
        }

        // The monthly range runs from timeRange plus "01" (the first day) to the last day that
        // DateUtil computes for that month.
        when (rangeType) {
            1 -> { // 日
                map["startDate"] = timeRange
                map["endDate"] = timeRange
            }
            2 -> { // 月
                map["startDate"] = timeRange + "01"
                map["endDate"] = DateUtil.getMonthLastDay(timeRange + "01")
            }
        }

        // Paired with hideLoading in both onNext and onError, so the dialog closes whether the
        // request succeeds or fails.
        showLoading()
        EposApiProvider.getApi()
            .queryTradeSummary(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        // Only the first element is used. An empty list binds a default
                        // TradeDetailBean so the fields still get values, while a non-success
                        // result leaves the views untouched.
                        if (t.data.datas?.size!! > 0) {
                            val bean = t.data.datas[0]
                            bindSummary(bean)
                        } else {
                            bindSummary(TradeDetailBean())
                        }

                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    /** 请求分页明细 */
    fun requestPage(model: RefreshMode) {
        // pageSize is fixed at 10. The pageIndex put here is overwritten by the mode switch below.
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // The else branch runs for every rangeType other than 1, including 0, whenever timeRange
        // is set. It treats timeRange as yyyyMM.
        if (rangeType == 1) {
            map["startDate"] = timeRange
            map["endDate"] = timeRange
        } else if (timeRange.isNotEmpty()) {
            // parse throws if timeRange plus "01" does not fit yyyyMMdd.
            val dateFormat = SimpleDateFormat("yyyyMMdd")
            val date = dateFormat.parse(timeRange + "01")
            val calendar = Calendar.getInstance()
            calendar.time = date
            // getActualMaximum respects month length, so February gives 28 or 29 depending on the
            // year.
            val lastDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), lastDayOfMonth)
            val endDateString = dateFormat.format(calendar.time)
            map["endDate"] = endDateString
            // The end date is formatted first. The same calendar is then moved back to day 1, so
            // startDate comes out equal to timeRange plus "01".
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)
            val startDateString = dateFormat.format(calendar.time)
            map["startDate"] = startDateString
        }
        when (model) {
            // Both refresh modes restart at page 1, but only pull-to-refresh shows the loading
            // dialog.
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                map["pageIndex"] = 1
                showLoading()
            }
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                map["pageIndex"] = 1
            }
            RefreshMode.LoadMore -> {
                // Pre-increment keeps pageIndex equal to the page being requested, which is why
                // the failure paths decrement it.
                map["pageIndex"] = ++pageIndex
            }
        }
        EposApiProvider.getApi()
            .queryTradeDetail(
                EncryptedRequestBuilder.buildRequestBody(
                    map
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object :
                BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    // Called with true on every delivered response, even when isSuccessResult is
                    // false.
                    handleRefreshMode(model, true, null)
                    if (t.isSuccessResult) {
                        val datas = t.data.datas
                        // Refreshed from each successful response and used by the next
                        // onLoadMoreRequested.
                        totalCount = t.data.totalCount
                        when (model) {
                            RefreshMode.PulltoRefresh, RefreshMode.NoPullToRefresh -> {
                                merchantTradeDetailAdapter.setNewData(datas)
                            }
                            RefreshMode.LoadMore -> {
                                // The append and loadMoreComplete are posted on the list view, the
                                // same view that getRecyclerView returns.
                                getRecyclerView()?.post {
                                    merchantTradeDetailAdapter.addData(datas)
                                    merchantTradeDetailAdapter.loadMoreComplete()
                                }
                            }
                        }
                    } else if (model == RefreshMode.LoadMore) {
                        // Rolling back means the next load-more request asks for the same page
                        // again. A non-success refresh leaves the current list unchanged.
                        pageIndex--
                        merchantTradeDetailAdapter.loadMoreFail()
                    }
                }

                override fun onError(e: Throwable) {
                    // Unlike the summary observer, this one does not call super.onError.
                    handleRefreshMode(model, false, null)
                    if (model == RefreshMode.LoadMore) {
                        pageIndex--
                        merchantTradeDetailAdapter.loadMoreFail()
                    }
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        // The no-network layout becomes the adapter's empty view, which the
                        // adapter shows when it has no rows.
                        merchantTradeDetailAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
                    }
                }
            })
    }

    /**
     * Returns null until init has run.
     */
    fun getRecyclerView(): RecyclerView? {
        return shrinkRecyclerView
    }
}
