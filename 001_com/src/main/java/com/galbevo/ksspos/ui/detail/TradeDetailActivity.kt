/*
 * Shows trade details for one day or one month: a summary of non-QR, QR and SVIP trade amounts
 * and, when the trade type is 0, a paged list of individual trades. init reads the period and
 * filters from the launching intent, sets the title and wires the list to
 * MerchantTradeDetailAdapter. It then starts loadSummary and, for trade type 0, loadTradeDetails.
 * Both requests send an encrypted body through KssApiProvider, run on the io scheduler, deliver on
 * the main thread and are bound to the activity's destroy. Paging state lives in pageIndex and
 * totalCount: loadTradeDetails updates them and onLoadMoreRequested reads them to decide whether
 * another page exists.
 */
package com.galbevo.ksspos.ui.detail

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
import com.galbevo.commonbase.widget.HcLinearLayout
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.ksspos.R
import com.galbevo.ksspos.adapter.MerchantTradeDetailAdapter
import com.galbevo.ksspos.entity.MerchantTradeDetail
import com.galbevo.ksspos.entity.TradeDetailBean
import com.galbevo.ksspos.net.KssApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar

@Route(path = "/ksspos/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Period to show: a yyyyMMdd day when rangeType is 1, a yyyyMM month when it is 2; empty if
     * the intent has no value.
     */
    private var timeRange = ""
    /**
     * 1 selects a single day and 2 a month; any other value leaves the title unchanged and sends
     * no dates in the summary request.
     */
    private var rangeType = 0
    /**
     * Sent with the summary request; only 0 also loads and shows the trade list.
     */
    private var tradeType = 0
    /**
     * Optional filter, added to the summary request only when non-empty.
     */
    private var buddyNo = ""
    private lateinit var tradeDetailAdapter: MerchantTradeDetailAdapter
    /**
     * Total row count from the last successful list response, compared with the adapter's row
     * count in onLoadMoreRequested; starts at 0.
     */
    private var totalCount = 0
    var recyclerView: RecyclerView? = null
        private set
    /**
     * 1-based number of the last page requested; either refresh mode resets it to 1.
     */
    private var pageIndex: Int = 1
    var containerView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ksspos_activity_trade_detail)
        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

    /**
     * Must run after setContentView, because it looks up views and registers the adapter's
     * load-more listener on the list.
     */
    fun init() {
        timeRange = intent.getStringExtra("timeRange") ?: ""
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        buddyNo = intent.getStringExtra("buddyNo") ?: ""

        // Example: rangeType 1 with timeRange 20240305 gives a title starting 2024-03-05;
        // rangeType 2 with 202403 gives 2024-03.
        when (rangeType) {
            1 -> findViewById<TextView>(R.id.tvTime).text = "${
                DateUtil.convertDateFormat(
                    timeRange,
                    "yyyyMMdd",
                    "yyyy-MM-dd"
                )
            } ${EarningTypes.getEarningNames()[35]}交易明细"

            2 -> findViewById<TextView>(R.id.tvTime).text = "${
                DateUtil.convertDateFormat(
                    timeRange,
                    "yyyyMM",
                    "yyyy-MM"
                )
            } ${EarningTypes.getEarningNames()[35]}交易明细"
        }

        recyclerView = findViewById(R.id.id_bottom_shrink_rv)
        containerView = findViewById(R.id.id_bottom_shrink_contanier)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        tradeDetailAdapter = MerchantTradeDetailAdapter()
        recyclerView?.adapter = tradeDetailAdapter
        tradeDetailAdapter.setOnLoadMoreListener(this, recyclerView)

        // The summary always loads, but the list container is made visible only for tradeType 0;
        // this method never hides it.
        loadSummary()
        if (tradeType == 0) {
            loadTradeDetails(RefreshMode.NoPullToRefresh)
            containerView?.visibility = View.VISIBLE
        }
    }

    private fun loadSummary() {
        val map = HashMap<String, Any>(20)
        map["queryType"] = 3
        map["tradeType"] = tradeType
        if (!TextUtils.isEmpty(buddyNo)) {
            map["buddyNo"] = buddyNo
        }
        // For a month the start is the first day and the end comes from DateUtil.getMonthLastDay,
        // so 202402 sends 20240201 as startDate.
        when (rangeType) {
            1 -> {
                map["startDate"] = timeRange
                map["endDate"] = timeRange
            }

            2 -> {
                map["startDate"] = timeRange + "01"
                map["endDate"] = DateUtil.getMonthLastDay(timeRange + "01")
            }
        }

        // The loading indicator is hidden in both onNext and onError, so each call shows it once
        // and clears it once.
        showLoading()
        KssApiProvider.getKssApiService().getTradeDetailSummary(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object :
                BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                    hideLoading()
                    // A non-success result leaves the summary views unchanged. An empty page binds
                    // a default TradeDetailBean, so every field still gets text.
                    if (t.isSuccessResult) {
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

    /**
     * Requests one page of the trade list with a page size of 10 and applies the rows according to
     * model: the refresh modes replace the adapter's rows and LoadMore appends them.
     */
    private fun loadTradeDetails(model: RefreshMode) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10

        // Any rangeType other than 1 is treated as a month here, while loadSummary handles only 2.
        if (rangeType == 1) {
            map["startDate"] = timeRange
            map["endDate"] = timeRange
        } else if (timeRange.isNotEmpty()) {
            // Query the whole month: first day through last day
            val sdf = SimpleDateFormat("yyyyMMdd")
            // Example: timeRange 202402 parses as 20240201 and getActualMaximum gives 29, so
            // endDate is 20240229. Setting the day back to 1 then gives startDate 20240201.
            val date = sdf.parse(timeRange + "01")
            val calendar = Calendar.getInstance()
            calendar.time = date
            val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            // The indexed assignment calls Calendar.set(year, month, day), which keeps the year
            // and month and changes only the day.
            calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH]] = maxDay
            val endTime = sdf.format(calendar.time)
            map["endDate"] = endTime
            calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH]] = 1
            val startTime = sdf.format(calendar.time)
            map["startDate"] = startTime
        }

        // pageIndex was put in the map above, but each branch overwrites it with the value for
        // this mode.
        when (model) {
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                map["pageIndex"] = pageIndex
                // Only the initial load shows the loading indicator; handleRefreshMode is called
                // on both success and error.
                showLoading()
            }

            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                map["pageIndex"] = pageIndex
            }

            RefreshMode.LoadMore -> {
                // The page number is bumped before the request and rolled back on error, so a
                // failed load-more requests the same page on the next attempt.
                pageIndex++
                map["pageIndex"] = pageIndex
            }
        }

        KssApiProvider.getKssApiService().getTradeDetailList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object :
                BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    handleRefreshMode(model, true, null)
                    if (t.isSuccessResult) {
                        val datas = t.data.datas
                        // totalCount is refreshed on every successful response, including
                        // refreshes, before the rows are applied.
                        totalCount = t.data.totalCount
                        when (model) {
                            RefreshMode.PulltoRefresh, RefreshMode.NoPullToRefresh -> {
                                tradeDetailAdapter.setNewData(datas)
                            }

                            RefreshMode.LoadMore -> {
                                // Appending and loadMoreComplete are posted to the list's queue,
                                // so they run after this callback returns rather than inside it.
                                recyclerView?.post {
                                    tradeDetailAdapter.addData(datas)
                                    tradeDetailAdapter.loadMoreComplete()
                                }
                            }
                        }
                    } else if (model == RefreshMode.LoadMore) {
                        pageIndex--
                        tradeDetailAdapter.loadMoreFail()
                    }
                }

                override fun onError(e: Throwable) {
                    handleRefreshMode(model, false, null)
                    if (model == RefreshMode.LoadMore) {
                        pageIndex--
                        tradeDetailAdapter.loadMoreFail()
                    }
                    // The empty view switches to the no-network layout only when the device has no
                    // network; other errors keep the current empty view.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        tradeDetailAdapter.setEmptyView(
                            View.inflate(
                                activityContext,
                                R.layout.common_no_net,
                                null
                            )
                        )
                    }
                }
            })
    }

    private fun bindSummary(bean: TradeDetailBean) {
        findViewById<TextView>(R.id.tvNonQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.nonQrTradeAmt)
        findViewById<TextView>(R.id.tvNonQrCreditTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.nonQrCreditTradeAmt)
        findViewById<TextView>(R.id.tvNonQrDebitTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitTradeAmt)
        findViewById<TextView>(R.id.tvNonQrDebitCapTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitCapTradeAmt)
        // Counts are shown as the raw number followed by a unit suffix, not formatted as money.
        findViewById<TextView>(R.id.tvNonQrDebitCapTradeNum).text = "${bean.nonQrDebitCapTradeNum}笔"
        findViewById<TextView>(R.id.tvQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.qrTradeAmt)

        // This is the only place that changes the SVIP section's visibility, and it only shows it.
        // Once a bean with a positive VIP amount is bound, the section stays visible; its fields
        // are filled either way.
        if (bean.vipNonQrTradeAmt > 0 || bean.vipQrTradeAmt > 0) {
            findViewById<HcLinearLayout>(R.id.kssSvipTradeDetail).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.tvSvipNonQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrCreditTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrCreditTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrDebitTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrDebitTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrDebitCapTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrDebitCapTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrDebitCapTradeNum).text = "${bean.vipNonQrDebitCapTradeNum}笔"
        findViewById<TextView>(R.id.tvSvipQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.vipQrTradeAmt)
    }

    override fun onLoadMoreRequested() {
        // Example: with totalCount 23 and pages of 10, the third page brings the adapter to 23
        // rows, so the next call ends paging instead of asking for page 4. Before any list
        // response totalCount is 0, so a call then also ends paging.
        if (tradeDetailAdapter.data.size >= totalCount) {
            recyclerView?.post { tradeDetailAdapter.loadMoreEnd() }
        } else {
            loadTradeDetails(RefreshMode.LoadMore)
        }
    }
}
