/*
 * Shows the trades for one day or one month. There is always a summary block of new and old, QR
 * and non-QR amounts, and a paged merchant list appears only when tradeType is 0. init reads the
 * intent extras, sets the title and the adapter, then starts the summary request and, for
 * tradeType 0, the first page request. When the list reaches its end, onLoadMoreRequested either
 * ends paging once the adapter holds totalCount rows or asks loadTradeDetails for the next page.
 * pageIndex and totalCount hold the shared paging state: pageIndex moves forward before a
 * load-more request and moves back when that request fails.
 */
package com.galbevo.kssbpos.ui.detail

import com.alibaba.android.arouter.facade.annotation.Route
import android.annotation.SuppressLint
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
import com.galbevo.kssbpos.R
import com.galbevo.kssbpos.adapter.MerchantTradeDetailAdapter
import com.galbevo.kssbpos.entity.MerchantTradeDetail
import com.galbevo.kssbpos.entity.TradeDetailBean
import com.galbevo.kssbpos.net.ApiProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@Route(path = "/kssbpos/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {

    var recyclerView: RecyclerView? = null
    var containerView: View? = null
    /**
     * Total number of detail rows reported by the server, updated on each successful list
     * response. Load-more stops once the adapter holds this many rows.
     */
    private var totalCount = 0
    /**
     * Date key taken from the intent. The title formatting expects yyyyMMdd when rangeType is 1
     * and yyyyMM when it is 2.
     */
    private var timeRange: String = ""
    /**
     * 1 means a single day and 2 a month. Any other value leaves the title unset and sends no
     * dates with the summary request.
     */
    private var rangeType: Int = 0
    private var tradeType: Int = 0
    /**
     * Optional filter, added to the summary request only when it is non-empty.
     */
    private var buddyNo: String = ""

    /**
     * 1-based number of the last list page requested.
     */
    private var pageIndex = 1

    private lateinit var merchantTradeDetailAdapter: MerchantTradeDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kssbpos_activity_trade_detail)

        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

    private fun init() {

        // A missing string extra becomes an empty string, so the later string building never
        // receives null.
        timeRange = intent.getStringExtra("timeRange") ?: ""
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        buddyNo = intent.getStringExtra("buddyNo") ?: ""

        // Example: rangeType 2 with timeRange 202402 gives a title that starts with 2024-02, then
        // an earning-type name from EarningTypes, then a fixed suffix.
        when (rangeType) {
            1 -> {
                findViewById<TextView>(R.id.tvTime).text =
                    DateUtil.convertDateFormat(timeRange,
                        "yyyyMMdd",
                        "yyyy-MM-dd") + " " + EarningTypes.getEarningNames()[45] + "交易明细"
            }
            2 -> {
                findViewById<TextView>(R.id.tvTime).text =
                    DateUtil.convertDateFormat(timeRange,
                        "yyyyMM",
                        "yyyy-MM") + " " + EarningTypes.getEarningNames()[45] + "交易明细"
            }
        }

        recyclerView = findViewById<RecyclerView>(R.id.id_bottom_shrink_rv)
        containerView = findViewById<View>(R.id.id_bottom_shrink_contanier)


        recyclerView?.layoutManager = LinearLayoutManager(this)
        merchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        recyclerView?.adapter = merchantTradeDetailAdapter

        // Registers this activity as the adapter's load-more listener, so onLoadMoreRequested runs
        // when the list is scrolled to its end.
        merchantTradeDetailAdapter.setOnLoadMoreListener(this, recyclerView)

        //加载交易概览和列表
        loadTradeSummary()
        // The summary loads for every tradeType. The list request runs, and the container is made
        // visible, only for tradeType 0.
        if (tradeType == 0) {
            loadTradeDetails(RefreshMode.NoPullToRefresh)
            containerView?.visibility = View.VISIBLE
        }
    }

    override fun onLoadMoreRequested() {
        // Example with pages of 10 and totalCount 25: at 10 or 20 rows another page is requested,
        // and at 25 rows paging ends. loadMoreEnd is posted to the RecyclerView, so it runs after
        // this callback returns.
        if (merchantTradeDetailAdapter.data.size >= totalCount) {
            recyclerView?.post {
                merchantTradeDetailAdapter.loadMoreEnd()
            }
        } else {
            loadTradeDetails(RefreshMode.LoadMore)
        }
    }

    //加载交易概览
    private fun loadTradeSummary() {
        // The summary query sends rangeType as queryType together with tradeType.
        val map: HashMap<String, Any> = HashMap(20)
        map["queryType"] = rangeType
        map["tradeType"] = tradeType
        if (!TextUtils.isEmpty(buddyNo)) {
            map["buddyNo"] = buddyNo
        }
        when (rangeType) {
            1 -> {
                map["startDate"] = timeRange
                map["endDate"] = timeRange
            }
            // For a month, the start is the first day: timeRange 202402 gives startDate 20240201.
            // The end date comes from DateUtil.getMonthLastDay applied to that same date.
            2 -> {
                map["startDate"] = "${timeRange}01"
                map["endDate"] = DateUtil.getMonthLastDay("${timeRange}01")
            }
        }
        showLoading()
        ApiProvider.getTradeApi().getTradeDetail(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this@TradeDetailActivity.bindUntilDestroy<ResponseInfo<PagingBean<TradeDetailBean>>>())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {
                override fun onNext(bean: ResponseInfo<PagingBean<TradeDetailBean>>) {
                    hideLoading()
                    // Only the first record of the returned page is shown. An empty page shows a
                    // new TradeDetailBean, so every field is overwritten with that bean's default
                    // values.
                    if (bean.isSuccessResult) {
                        if (bean.data.datas.size > 0) {
                            showSummary(bean.data.datas[0])
                        } else {
                            showSummary(TradeDetailBean())
                        }
                    }
                }

                // super.onError runs the shared observer handling before the loading indicator is
                // hidden.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    hideLoading()
                }
            })
    }

    private fun loadTradeDetails(refreshMode: RefreshMode) {
        // pageSize is fixed at 10. The pageIndex written here is overwritten below according to
        // the refresh mode.
        val map: HashMap<String, Any> = HashMap()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10

        // A single day uses the same date for both ends of the range.
        if (rangeType == 1) {
            map["startDate"] = timeRange
            map["endDate"] = timeRange
        } else if (timeRange.isNotEmpty()) {
            val format = SimpleDateFormat("yyyyMMdd")
            val date: Date = format.parse("${timeRange}01")

            val cal: Calendar = Calendar.getInstance()
            cal.time = date

            var last: Int = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            cal.set(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                last)

            val endDate = format.format(cal.time)
            map["endDate"] = endDate

            // The day is set back to 1 only after the end date has been formatted; the calendar
            // already holds the right year and month.
            cal.set(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), 1)
            val startDate = format.format(cal.time)
            map["startDate"] = startDate
        }

        // The first load and pull-to-refresh both reset to page 1, and only the first load shows
        // the loading indicator. Load-more advances pageIndex before the request, so the failure
        // paths below must step it back.
        when (refreshMode) {
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                map["pageIndex"] = 1
                showLoading()
            }
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                map["pageIndex"] = 1
            }
            RefreshMode.LoadMore -> {
                pageIndex++
                map["pageIndex"] = pageIndex
            }
            else -> {
            }
        }

        ApiProvider.getTradeApi().getMerchantTradeDetail(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this@TradeDetailActivity.bindUntilDestroy<ResponseInfo<PagingBean<MerchantTradeDetail>>>())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                override fun onNext(bean: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    // handleRefreshMode is passed true for every response that arrives here, even
                    // when the result flag reports failure.
                    handleRefreshMode(refreshMode, true, null)
                    // An unsuccessful load-more result undoes the pageIndex advance, so the next
                    // attempt asks for the same page again. The adapter's load-more is also marked
                    // as failed.
                    if (!bean.isSuccessResult && refreshMode == RefreshMode.LoadMore && pageIndex > 1) {
                        pageIndex--
                        merchantTradeDetailAdapter.loadMoreFail()
                    }

                    if (bean.isSuccessResult) {
                        val tradeDetailList = bean.data.datas
                        // totalCount is refreshed on every successful page, so onLoadMoreRequested
                        // always compares against the latest server count.
                        totalCount = bean.data.totalCount

                        when (refreshMode) {
                            RefreshMode.NoPullToRefresh,
                            RefreshMode.PulltoRefresh -> {
                                merchantTradeDetailAdapter.setNewData(tradeDetailList)
                            }
                            // Appending the rows and completing load-more are posted to the
                            // RecyclerView, so both run after this callback, like the posted
                            // loadMoreEnd.
                            RefreshMode.LoadMore -> {
                                recyclerView?.post {
                                    merchantTradeDetailAdapter.addData(tradeDetailList)
                                    merchantTradeDetailAdapter.loadMoreComplete()
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }

                // Errors also roll back a pending load-more page. The no-network empty view is set
                // only when no network is available; any other error leaves the current empty view
                // as it was.
                override fun onError(t: Throwable) {
                    handleRefreshMode(refreshMode, false, null)
                    if (refreshMode == RefreshMode.LoadMore && pageIndex > 1) {
                        pageIndex--
                        merchantTradeDetailAdapter.loadMoreFail()
                    }
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.instance)) {
                        merchantTradeDetailAdapter.setEmptyView(View.inflate(activityContext,
                            R.layout.common_no_net,
                            null))
                    }
                }
            })
    }


    @SuppressLint("SetTextI18n")
    private fun showSummary(bean: TradeDetailBean) {
        findViewById<TextView>(R.id.tvNewNonQrTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.newNonQrTradeAmt)
        findViewById<TextView>(R.id.tvNewNonQrCreditTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.newNonQrCreditTradeAmt)
        findViewById<TextView>(R.id.tvNewNonQrDebitTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.newNonQrDebitTradeAmt)
        findViewById<TextView>(R.id.tvNewNonQrDebitCapTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.newNonQrDebitCapTradeAmt)
        findViewById<TextView>(R.id.tvNewNonQrDebitCapTradeNum).text =
            "${bean.newNonQrDebitCapTradeNum}笔"
        findViewById<TextView>(R.id.tvNewQrTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.newQrTradeAmt)
        findViewById<TextView>(R.id.tvOldNonQrTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.oldNonQrTradeAmt)
        findViewById<TextView>(R.id.tvOldNonQrCreditTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.oldNonQrCreditTradeAmt)
        findViewById<TextView>(R.id.tvOldNonQrDebitTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.oldNonQrDebitTradeAmt)
        findViewById<TextView>(R.id.tvOldNonQrDebitCapTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.oldNonQrDebitCapTradeAmt)
        findViewById<TextView>(R.id.tvOldNonQrDebitCapTradeNum).text =
            "${bean.oldNonQrDebitCapTradeNum}笔"
        findViewById<TextView>(R.id.tvOldQrTradeAmt).text =
            CommonUtil.formatYuanSuffixLong(bean.oldQrTradeAmt)
    }
}
