/*
 * Shows trade details for a single day or month. A summary block is filled from one request, and
 * when tradeType is 0 a paged list of per-merchant amounts is shown as well. init reads the range
 * and filters from the intent, builds the list and starts the loads. loadSummary passes its result
 * to bindSummary. loadPage and onLoadMoreRequested share pageIndex and totalCount to fetch pages
 * of 10 rows. Both requests send an encrypted parameter map, run on the IO scheduler and deliver
 * their results on the main thread.
 */
package com.galbevo.epos.ui.detail

import com.alibaba.android.arouter.facade.annotation.Route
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
import com.galbevo.epos.R
import com.galbevo.epos.adapter.MerchantTradeDetailAdapter
import com.galbevo.epos.entity.MerchantTradeDetail
import com.galbevo.epos.entity.TradeDetailBean
import com.galbevo.epos.net.EposNetClient

import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.epos_activity_trade_detail.*

@Route(path = "/epos/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {

    private lateinit var mMerchantTradeDetailAdapter: MerchantTradeDetailAdapter

    // Row total reported by the latest list response; onLoadMoreRequested stops paging once the
    // adapter holds this many rows.
    private var totalCount = 0

    private var recyclerView: RecyclerView? = null

    private var containerView: View? = null

    // A yyyyMMdd day when rangeType is 1, or a yyyyMM month when it is 2; empty when the intent
    // has no such extra.
    private var timeRange: String = ""

    // 1 selects a day range and 2 selects a month range; with any other value the summary request
    // carries no dates.
    private var rangeType: Int = 0

    private var tradeType: Int = 0

    private var buddyNo: String = ""

    // 1-based page number of the last list request; it is reset to 1 on every full reload.
    private var pageIndex: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epos_activity_trade_detail)
        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

    fun init() {
        timeRange = intent.getStringExtra("timeRange") ?: ""
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        buddyNo = intent.getStringExtra("buddyNo") ?: ""
        // Rewrites the range with dashes for the header, so yyyyMMdd becomes yyyy-MM-dd. Any other
        // rangeType leaves tvTime unchanged.
        when (rangeType) {
            1 -> tvTime.text = "${DateUtil.convertDateFormat(timeRange, "yyyyMMdd", "yyyy-MM-dd")} ${EarningTypes.getEarningNames()[40]}交易明细"
            2 -> tvTime.text = "${DateUtil.convertDateFormat(timeRange, "yyyyMM", "yyyy-MM")} ${EarningTypes.getEarningNames()[40]}交易明细"
        }
        recyclerView = findViewById(R.id.id_bottom_shrink_rv)
        containerView = findViewById(R.id.id_bottom_shrink_contanier)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        mMerchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        recyclerView?.adapter = mMerchantTradeDetailAdapter
        // Registers this activity, so onLoadMoreRequested runs when the list scrolls near its end.
        mMerchantTradeDetailAdapter.setOnLoadMoreListener(this, recyclerView)
        // load summary and initial page
        loadSummary()
        // Only tradeType 0 loads the merchant list and shows its container; other types show the
        // summary alone.
        if (tradeType == 0) {
            loadPage(RefreshMode.NoPullToRefresh)
            containerView?.visibility = View.VISIBLE
        }
    }

    // Builds the query from the intent values, shows the loading indicator and requests the
    // summary. Only the first element of the returned page is used.
    fun loadSummary() {
        val params = HashMap<String, Any>(20).apply {
            put("queryType", rangeType)
            put("tradeType", tradeType)
            if (!TextUtils.isEmpty(buddyNo)) put("buddyNo", buddyNo)
            // A day range sends the same day as start and end. A month range sends the first day,
            // made by appending "01", and the last day as computed by DateUtil.getMonthLastDay.
            when (rangeType) {
                1 -> {
                    put("startDate", timeRange)
                    put("endDate", timeRange)
                }
                2 -> {
                    put("startDate", timeRange + "01")
                    put("endDate", DateUtil.getMonthLastDay(timeRange + "01"))
                }
            }
        }
        showLoading()
        EposNetClient.getApiService()
            .getTradeDetail(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy<ResponseInfo<PagingBean<TradeDetailBean>>>())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        // An empty list still calls bindSummary, using a freshly constructed bean,
                        // so every summary field is written. A non-success result binds nothing.
                        if (t.data.datas.size > 0) {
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

    // Requests one page of merchant trades for the current range. The mode decides the page
    // number, whether the loading indicator is shown, and whether the rows replace or extend the
    // adapter data.
    fun loadPage(model: RefreshMode) {
        val params = HashMap<String, Any>()
        params["pageIndex"] = pageIndex
        params["pageSize"] = 10
        // A day range uses timeRange directly. Any other range with a non-empty timeRange is
        // treated as a month and expanded to its first and last day. An empty timeRange sends no
        // dates.
        if (rangeType == 1) {
            params["startDate"] = timeRange
            params["endDate"] = timeRange
        } else if (timeRange.isNotEmpty()) {
            val dateFormat = java.text.SimpleDateFormat("yyyyMMdd")
            val parsed = dateFormat.parse(timeRange + "01")
            val calendar = java.util.Calendar.getInstance()
            calendar.time = parsed
            // getActualMaximum returns the number of days in the parsed month, for example 30 for
            // April or 29 for a leap-year February. Setting that day and formatting gives an
            // endDate of yyyyMM followed by the last day.
            val maxDay = calendar.getActualMaximum(java.util.Calendar.DATE)
            calendar.set(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), maxDay)
            val end = dateFormat.format(calendar.time)
            params["endDate"] = end
            // Resetting the day to 1 reformats the month's first day as startDate, so it ends in
            // 01.
            calendar.set(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), 1)
            val start = dateFormat.format(calendar.time)
            params["startDate"] = start
        }
        // The pageIndex put in the map above is overwritten here, because this step may change the
        // page number.
        when (model) {
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                params["pageIndex"] = pageIndex
                showLoading()
            }
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                params["pageIndex"] = pageIndex
            }
            RefreshMode.LoadMore -> {
                // pageIndex is increased before the request and is rolled back on error, so a
                // failed load-more page is asked for again on the next attempt.
                pageIndex++
                params["pageIndex"] = pageIndex
            }
            else -> {}
        }
        EposNetClient.getApiService()
            .getMerchantTradeDetailList(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy<ResponseInfo<PagingBean<MerchantTradeDetail>>>())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    handleRefreshMode(model, true, null)
                    if (t.isSuccessResult) {
                        val list = t.data.datas
                        // totalCount is refreshed from every successful response, including
                        // load-more pages.
                        totalCount = t.data.totalCount
                        when (model) {
                            RefreshMode.NoPullToRefresh, RefreshMode.PulltoRefresh -> {
                                mMerchantTradeDetailAdapter.setNewData(list)
                            }
                            RefreshMode.LoadMore -> {
                                // The rows are appended through post, so they are added on a later
                                // main-loop turn rather than inside this callback.
                                // loadMoreComplete follows in the same runnable so the footer
                                // settles after the data is added.
                                getRecyclerView()?.post {
                                    mMerchantTradeDetailAdapter.addData(list)
                                    mMerchantTradeDetailAdapter.loadMoreComplete()
                                }
                            }
                            else -> {}
                        }
                    } else if (model == RefreshMode.LoadMore) {
                        // Rolls back the increment done before a non-success load-more request, so
                        // the same page is requested again.
                        pageIndex--
                        mMerchantTradeDetailAdapter.loadMoreFail()
                    }
                }

                override fun onError(e: Throwable) {
                    handleRefreshMode(model, false, null)
                    if (model == RefreshMode.LoadMore) {
                        pageIndex--
                        mMerchantTradeDetailAdapter.loadMoreFail()
                    }
                    // When the device reports no network, the adapter's empty view is replaced
                    // with the no-network layout.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        mMerchantTradeDetailAdapter.emptyView = View.inflate(getActivityContext(), R.layout.common_no_net, null)
                    }
                }
            })
    }

    // Writes each summary amount through formatYuanSuffixLong and each count with a 笔 suffix.
    fun bindSummary(bean: TradeDetailBean) {
        tvNonQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrTradeAmt)
        tvNonQrCreditTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrCreditTradeAmt)
        tvNonQrDebitTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitTradeAmt)
        tvNonQrDebitCapTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitCapTradeAmt)
        tvNonQrDebitCapTradeNum.text = "${bean.nonQrDebitCapTradeNum}笔"
        tvQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.qrTradeAmt)
        // The VIP block is made visible here only when either VIP amount is positive. Otherwise
        // its visibility stays as the layout set it, while its fields are still filled.
        if (bean.vipNonQrTradeAmt > 0 || bean.vipQrTradeAmt > 0) {
            kssSvipTradeDetail.visibility = View.VISIBLE
        }
        tvSvipNonQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrTradeAmt)
        tvSvipNonQrCreditTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrCreditTradeAmt)
        tvSvipNonQrDebitTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrDebitTradeAmt)
        tvSvipNonQrDebitCapTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrDebitCapTradeAmt)
        tvSvipNonQrDebitCapTradeNum.text = "${bean.vipNonQrDebitCapTradeNum}笔"
        tvSvipQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.vipQrTradeAmt)
    }

    override fun onLoadMoreRequested() {
        // For example, with 20 rows loaded and totalCount 20 the footer ends, while with 10 of 25
        // rows loaded the next page is requested. The first response has always set totalCount
        // before this point.
        if (mMerchantTradeDetailAdapter.data.size >= totalCount) {
            recyclerView?.post {
                mMerchantTradeDetailAdapter.loadMoreEnd()
            }
        } else {
            loadPage(RefreshMode.LoadMore)
        }
    }

    fun getRecyclerView() = recyclerView

    // Only replaces the stored reference; the visibility change in init is not applied to the new
    // view.
    fun setContainerView(containerView: View?) {
        this.containerView = containerView
    }
}
