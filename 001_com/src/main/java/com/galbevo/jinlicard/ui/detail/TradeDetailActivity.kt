/*
 * Shows a summary of trade amounts and a paged list of trade records for one day or one month, as
 * chosen by intent extras. onCreate sets the layout and then calls init, which reads the extras,
 * sets the title and wires the list. init then starts the summary request and, only when tradeType
 * is 0, the first page of the list. Both requests send a parameter map through
 * EncryptedRequestBuilder, run on the io scheduler and deliver on the main thread until destroy.
 * pageIndex and totalCount are shared between requestTrades and onLoadMoreRequested, which stops
 * paging once the adapter holds totalCount items.
 */
package com.galbevo.jinlicard.ui.detail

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
import com.galbevo.commonbase.widget.HcLinearLayout
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.adapter.MerchantTradeDetailAdapter
import com.galbevo.jinlicard.entity.MerchantTradeDetail
import com.galbevo.jinlicard.entity.TradeDetailBean
import com.galbevo.jinlicard.net.JinliApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar

@Suppress("unused")
/**
 * 交易明细
 */
class TradeDetailActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {
    private lateinit var merchantAdapter: MerchantTradeDetailAdapter
    /**
     * Read as "yyyyMMdd" when queryType is 1 and as "yyyyMM" when it is 2; empty when the extra is
     * absent.
     */
    private var timeRange = ""
    /**
     * Taken from the "rangeType" extra; any value other than 1 or 2 leaves the title unset and
     * sends no dates in the summary request.
     */
    private var queryType: Int = 0
    private var tradeType: Int = 0
    private var buddyNo = ""
    var recyclerView: RecyclerView? = null
    var containerView: View? = null
    /**
     * One-based number of the page last asked for; the load-more rollback depends on it.
     */
    private var pageIndex: Int = 1
    /**
     * Total from the last successful list response; it stays 0 until one arrives.
     */
    private var totalCount: Int = 0

    fun init() {
        timeRange = intent.getStringExtra("timeRange").orEmpty()
        queryType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        buddyNo = intent.getStringExtra("buddyNo").orEmpty()
        when (queryType) {
            1 -> findViewById<TextView>(R.id.tvTime).text = DateUtil.convertDateFormat(timeRange, "yyyyMMdd", "yyyy-MM-dd") + " " + EarningTypes.earningNames[40] + "交易明细"
            2 -> findViewById<TextView>(R.id.tvTime).text = DateUtil.convertDateFormat(timeRange, "yyyyMM", "yyyy-MM") + " " + EarningTypes.earningNames[40] + "交易明细"
        }
        recyclerView = findViewById(R.id.id_bottom_shrink_rv)
        containerView = findViewById(R.id.id_bottom_shrink_contanier)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        merchantAdapter = MerchantTradeDetailAdapter()
        recyclerView?.adapter = merchantAdapter
        // Registering here lets the adapter call onLoadMoreRequested whenever the list is scrolled
        // to its end.
        merchantAdapter.setOnLoadMoreListener(this, recyclerView)
        requestSummary()
        // For any other tradeType only the summary is fetched, and the list container keeps its
        // layout visibility.
        if (tradeType == 0) {
            requestTrades(RefreshMode.NoPullToRefresh)
            containerView?.visibility = View.VISIBLE
        }
    }

    fun requestSummary() {
        val map = HashMap<String, Any?>(20)
        map["queryType"] = queryType
        map["tradeType"] = tradeType
        // buddyNo is sent only when non-empty, so a missing extra adds no key.
        if (!TextUtils.isEmpty(buddyNo)) {
            map["buddyNo"] = buddyNo
        }
        when (queryType) {
            1 -> {
                map["startDate"] = timeRange
                map["endDate"] = timeRange
            }
            2 -> {
                // A month is sent as its first day, made by appending "01", through the last day
                // that DateUtil.getMonthLastDay gives.
                map["startDate"] = timeRange + "01"
                map["endDate"] = DateUtil.getMonthLastDay(timeRange + "01")
            }
        }
        showLoading()
        JinliApiProvider.getService().getTradeDetailSummary(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                    hideLoading()
                    // A non-success result only hides loading and leaves the summary fields as
                    // they were.
                    if (t.isSuccessResult()) {
                        val data = t.data
                        // An empty page renders a fresh TradeDetailBean, so every field shows that
                        // bean's defaults.
                        if (data.datas.size > 0) {
                            renderSummary(data.datas[0])
                        } else {
                            renderSummary(TradeDetailBean())
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    fun requestTrades(mode: RefreshMode) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // Unlike requestSummary, every queryType other than 1 takes the month branch, provided
        // timeRange is non-empty.
        if (queryType == 1) {
            map["startDate"] = timeRange
            map["endDate"] = timeRange
        } else if (timeRange.isNotEmpty()) {
            // Month range: first and last day of the given month
            @Suppress("SpellCheckingInspection")
            val sdf = SimpleDateFormat("yyyyMMdd")
            // Appending "01" gives the first of the month; parse throws ParseException if the text
            // does not begin with a parsable date.
            val date = sdf.parse(timeRange + "01")
            val calendar = Calendar.getInstance()
            calendar.time = date
            // The number of days in that month, for example 29 for a leap-year February or 30 for
            // April.
            var currentMonth = calendar.getActualMaximum(Calendar.DATE)
            // Kotlin's indexed set calls Calendar.set(year, month, day), moving to the last day;
            // the end date is formatted before the calendar is reset to day 1 below.
            calendar[calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)] = currentMonth
            var lastDate = sdf.format(calendar.time)
            map["endDate"] = lastDate
            calendar[calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)] = 1
            var firstDate = sdf.format(calendar.time)
            map["startDate"] = firstDate
        }
        // Both refresh modes restart at page 1, and only NoPullToRefresh shows the loading view.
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
            RefreshMode.LoadMore -> {
                // The page is advanced before the request and rolled back on error, so a
                // failed load-more asks for that page again on the next try.
                map["pageIndex"] = ++pageIndex
            }
            else -> {}
        }
        JinliApiProvider.getService().getMerchantTradeDetailList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    // This runs before the result is checked, so a non-success response still
                    // reports completion as true.
                    handleRefreshMode(mode, true, null)
                    if (t.isSuccessResult()) {
                        val data = t.data.datas
                        totalCount = t.data.totalCount
                        when (mode) {
                            // A refresh replaces all adapter data with the new page.
                            RefreshMode.NoPullToRefresh, RefreshMode.PulltoRefresh -> merchantAdapter.setNewData(data)
                            RefreshMode.LoadMore -> {
                                // The append and loadMoreComplete are posted to the RecyclerView's
                                // queue, so they run after the current main-thread work.
                                recyclerView?.post {
                                    merchantAdapter.addData(data)
                                    merchantAdapter.loadMoreComplete()
                                }
                            }
                            else -> {}
                        }
                    } else if (mode == RefreshMode.LoadMore) {
                        // The page is rolled back and the adapter is told the load failed, so the
                        // next attempt asks for the same page again.
                        pageIndex--
                        merchantAdapter.loadMoreFail()
                    }
                }

                override fun onError(e: Throwable) {
                    if (mode == RefreshMode.LoadMore) {
                        // The same rollback as for a non-success result is done before the refresh
                        // state is reported.
                        pageIndex--
                        merchantAdapter.loadMoreFail()
                    }
                    handleRefreshMode(mode, false, null)
                    // With no network the empty view is swapped for the no-network layout,
                    // whatever the mode.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        merchantAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
                    }
                }
            })
    }

    private fun renderSummary(bean: TradeDetailBean) {
        // Amounts go through CommonUtil.formatYuanSuffixLong, while counts get the "笔" suffix.
        findViewById<TextView>(R.id.tvNonQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.nonQrTradeAmt)
        findViewById<TextView>(R.id.tvNonQrCreditTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.nonQrCreditTradeAmt)
        findViewById<TextView>(R.id.tvNonQrDebitTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitTradeAmt)
        findViewById<TextView>(R.id.tvNonQrDebitCapTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitCapTradeAmt)
        findViewById<TextView>(R.id.tvNonQrDebitCapTradeNum).text = bean.nonQrDebitCapTradeNum.toString() + "笔"
        findViewById<TextView>(R.id.tvQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.qrTradeAmt)
        // The VIP block is only ever made visible here, never hidden; its fields below are filled
        // either way.
        if (bean.vipNonQrTradeAmt > 0 || bean.vipQrTradeAmt > 0) {
            findViewById<HcLinearLayout>(R.id.kssSvipTradeDetail).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvSvipNonQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrCreditTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrCreditTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrDebitTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrDebitTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrDebitCapTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrDebitCapTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrDebitCapTradeNum).text = bean.vipNonQrDebitCapTradeNum.toString() + "笔"
        findViewById<TextView>(R.id.tvSvipQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.vipQrTradeAmt)
    }

    override fun onLoadMoreRequested() {
        // With totalCount 25 and pages of 10, 20 items ask for page 3 and 25 items end paging;
        // before any response totalCount is 0, so this always ends paging.
        if (merchantAdapter.data.size >= totalCount) {
            recyclerView?.post { merchantAdapter.loadMoreEnd() }
        } else {
            requestTrades(RefreshMode.LoadMore)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jinli_activity_trade_detail)
        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)
        // init must follow setContentView because it looks up views with findViewById.
        init()
    }
}
