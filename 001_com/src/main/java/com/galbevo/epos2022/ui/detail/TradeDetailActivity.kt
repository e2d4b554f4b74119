/*
 * Shows a trade summary for one day or one month and, when tradeType is 0, a paged list of
 * merchant trades below it. init copies the intent extras into fields, sets the title, wires the
 * adapter and its load-more listener, then calls requestSummary and, for tradeType 0,
 * loadTradeDetails. Both requests send an encrypted parameter map built from those fields, run on
 * the io scheduler, deliver on the main thread and are bound to the activity's destroy. pageIndex
 * and totalCount are shared by loadTradeDetails and onLoadMoreRequested to decide whether another
 * page is fetched.
 */
package com.galbevo.epos2022.ui.detail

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
import com.galbevo.epos2022.R
import com.galbevo.epos2022.adapter.MerchantTradeDetailAdapter
import com.galbevo.epos2022.entity.MerchantTradeDetail
import com.galbevo.epos2022.entity.TradeDetailBean
import com.galbevo.epos2022.net.EposV2NetClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

@Route(path = "/epos2022/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created in init before the load-more listener is attached, so onLoadMoreRequested can rely
     * on it.
     */
    private lateinit var merchantTradeDetailAdapter: MerchantTradeDetailAdapter

    private var recyclerView: RecyclerView? = null

    /**
     * Made visible only when tradeType is 0; otherwise its layout visibility is kept.
     */
    private var containerView: View? = null

    /**
     * "yyyyMMdd" for a day query and "yyyyMM" for a month query, matching the formats parsed
     * below; empty when the extra is missing.
     */
    private var timeRange: String = ""
    /**
     * Values other than 1 or 2 leave the title unchanged and send no dates in the summary request.
     */
    private var rangeType: Int = 0
    private var tradeType: Int = 0
    private var buddyNo: String = ""
    /**
     * 1-based page number of the list; reset to 1 by both refresh modes.
     */
    private var pageIndex: Int = 1
    /**
     * Total row count from the last successful list response; it stays 0 until one arrives, so a
     * load-more before then ends at once.
     */
    private var totalCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epos2022_activity_trade_detail)
        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

    private fun init() {
        // A missing extra becomes "" so the field stays non-null.
        intent.getStringExtra("timeRange").let {
            timeRange = it ?: ""
        }
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)

        intent.getStringExtra("buddyNo").let {
            buddyNo = it ?: ""
        }

        // The title reformats timeRange to yyyy-MM-dd for a day or yyyy-MM for a month and adds
        // the entry at index 60 of EarningTypes.getEarningNames().
        if (rangeType == 1) {
            findViewById<TextView>(R.id.tvTime).text =
                    "${DateUtil.convertDateFormat(timeRange, "yyyyMMdd", "yyyy-MM-dd")} ${EarningTypes.getEarningNames()[60]}交易明细"
        } else if (rangeType == 2) {
            findViewById<TextView>(R.id.tvTime).text =
                    "${DateUtil.convertDateFormat(timeRange, "yyyyMM", "yyyy-MM")} ${EarningTypes.getEarningNames()[60]}交易明细"
        }


        recyclerView = findViewById(R.id.id_bottom_shrink_rv)
        containerView = findViewById(R.id.id_bottom_shrink_contanier)
        recyclerView?.layoutManager = LinearLayoutManager(this)

        merchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        recyclerView?.adapter = merchantTradeDetailAdapter
        // Registers this activity to be called when the list scrolls near its end.
        merchantTradeDetailAdapter.setOnLoadMoreListener(this, recyclerView)

        // The summary is always requested; the list and its container only for tradeType 0.
        requestSummary()

        if (tradeType == 0) {
            loadTradeDetails(RefreshMode.NoPullToRefresh)
            containerView?.visibility = View.VISIBLE
        }
    }

    override fun onLoadMoreRequested() {
        // With pageSize 10 and totalCount 25, pages 1 and 2 give 20 rows, so page 3 is loaded;
        // once 25 rows are shown, loadMoreEnd runs instead.
        if (merchantTradeDetailAdapter.data.size >= totalCount) {
            // Posted so the adapter call runs on a later main-loop pass, not inside the callback
            // that asked for more.
            recyclerView?.post {
                merchantTradeDetailAdapter.loadMoreEnd()
            }
        } else {
            loadTradeDetails(RefreshMode.LoadMore)
        }
    }

    fun requestSummary() {
        val param = HashMap<String, Any>(20)
        param["queryType"] = rangeType // 1按天查询 2按月查询
        param["tradeType"] = tradeType // 0交易明细1=当月累计
        // buddyNo is sent only when non-empty.
        if (!TextUtils.isEmpty(buddyNo)) {
            param["buddyNo"] = buddyNo // buddyNo为空，此条件不成立 根据商户编号查询交易明
        }
        // A day uses timeRange as both bounds; a month starts at timeRange + "01" and ends at the
        // value DateUtil.getMonthLastDay returns for that first day.
        if (rangeType == 1) {
            param["startDate"] = timeRange
            param["endDate"] = timeRange
        } else if (rangeType == 2) {
            param["startDate"] = timeRange + "01"
            param["endDate"] = DateUtil.getMonthLastDay(timeRange + "01")
        }
        // Cleared again in both onNext and onError.
        showLoading()
        // The response passes through ResponseCheckFunction before reaching the observer.
        EposV2NetClient.getApiService().getTradeDetailSummary(EncryptedRequestBuilder.buildRequestBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                        hideLoading()
                        // An unsuccessful result leaves the summary views as they were.
                        if (t.isSuccessResult) {
                            if (t.data.datas.size > 0) {
                                // Only the first entry of the page is shown.
                                val bean = t.data.datas[0]
                                bindSummary(bean)
                            } else {
                                // 全部0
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


    fun loadTradeDetails(model: RefreshMode) {
        val param = HashMap<String, Any>()
        param["pageIndex"] = pageIndex
        param["pageSize"] = 10
        // For a day both bounds are timeRange, as in requestSummary.
        if (rangeType == 1) {
            param["startDate"] = timeRange
            param["endDate"] = timeRange
        } else if (timeRange.isNotEmpty()) { // 2按月查询
            val dateFormat = SimpleDateFormat("yyyyMMdd")
            val d = dateFormat.parse(timeRange + "01")
            val calendar = Calendar.getInstance()
            calendar.time = d
            // For a 30-day month actualMaximum is 30, so endDate becomes the month prefix plus
            // "30" and startDate the prefix plus "01".
            val actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), actualMaximum)
            val lastDay = dateFormat.format(calendar.time)
            param["endDate"] = lastDay

            // The last day is read first, then the same calendar is moved back to day 1 for
            // startDate.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)
            val firstDay = dateFormat.format(calendar.time)
            param["startDate"] = firstDay
        }
        when (model) {
            // A first load resets to page 1 and shows the loading indicator; a pull refresh resets
            // without it.
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                param["pageIndex"] = pageIndex
                showLoading()
            }
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                param["pageIndex"] = pageIndex
            }
            RefreshMode.LoadMore -> {
                // pageIndex moves on before the request and is rolled back if it fails,
                // so a failed page is asked for again next time.
                pageIndex += 1
                param["pageIndex"] = pageIndex
            }
        }

        EposV2NetClient.getApiService().getMerchantTradeDetailList(EncryptedRequestBuilder.buildRequestBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                        // Called on every delivered response, before and regardless of the result
                        // check.
                        handleRefreshMode(model, true, null)
                        if (t.isSuccessResult) {
                            val listData = t.data.datas
                            // Updated from each successful page; onLoadMoreRequested compares the
                            // adapter size against it.
                            totalCount = t.data.totalCount
                            when (model) {
                                RefreshMode.PulltoRefresh, RefreshMode.NoPullToRefresh -> {
                                    // Refreshes replace the whole list; load-more appends on a
                                    // posted runnable and then marks the load complete.
                                    merchantTradeDetailAdapter.setNewData(listData)
                                }
                                RefreshMode.LoadMore -> {
                                    getRecyclerView()?.apply {
                                        post {
                                            merchantTradeDetailAdapter.addData(listData)
                                            merchantTradeDetailAdapter.loadMoreComplete()
                                        }
                                    }
                                }
                            }
                        } else if (model == RefreshMode.LoadMore) {
                            // Only load-more has an increment to undo; failed refreshes keep
                            // pageIndex at 1.
                            pageIndex -= 1
                            merchantTradeDetailAdapter.loadMoreFail()
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (model == RefreshMode.LoadMore) {
                            pageIndex -= 1
                            merchantTradeDetailAdapter.loadMoreFail()
                        }
                        handleRefreshMode(model, false, null)
                        // When the device has no network, the list's empty view becomes the
                        // no-network layout.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                            this@TradeDetailActivity.getActivityContext()
                            merchantTradeDetailAdapter.setEmptyView(View.inflate(this@TradeDetailActivity, R.layout.common_no_net, null))
                        }
                    }
                })
    }

    /**
     * Fields prefixed "new" fill the tvNonQr and tvQr views and fields prefixed "old" fill the
     * tvSvip views; amounts go through formatYuanSuffixLong, and counts get the "笔" suffix.
     */
    private fun bindSummary(data: TradeDetailBean) {
        findViewById<TextView>(R.id.tvNonQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(data.newNonQrTradeAmt)
        findViewById<TextView>(R.id.tvNonQrCreditTradeAmt).text = CommonUtil.formatYuanSuffixLong(data.newNonQrCreditTradeAmt)
        findViewById<TextView>(R.id.tvNonQrDebitTradeAmt).text = CommonUtil.formatYuanSuffixLong(data.newNonQrDebitTradeAmt)
        findViewById<TextView>(R.id.tvNonQrDebitCapTradeAmt).text = CommonUtil.formatYuanSuffixLong(data.newNonQrDebitCapTradeAmt)
        findViewById<TextView>(R.id.tvNonQrDebitCapTradeNum).text = "${data.newNonQrDebitCapTradeNum}笔"

        findViewById<TextView>(R.id.tvQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(data.newQrTradeAmt)

        findViewById<TextView>(R.id.tvSvipNonQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(data.oldNonQrTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrCreditTradeAmt).text = CommonUtil.formatYuanSuffixLong(data.oldNonQrCreditTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrDebitTradeAmt).text = CommonUtil.formatYuanSuffixLong(data.oldNonQrDebitTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrDebitCapTradeAmt).text = CommonUtil.formatYuanSuffixLong(data.oldNonQrDebitCapTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrDebitCapTradeNum).text = "${data.oldNonQrDebitCapTradeNum}笔"
        findViewById<TextView>(R.id.tvSvipQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(data.oldQrTradeAmt)
    }

    /**
     * Used by the load-more success path to post adapter updates; null until init runs.
     */
    fun getRecyclerView() = recyclerView

    /**
     * init assigns containerView from the layout, so a view set before init is replaced; its
     * visibility is changed only during init.
     */
    fun setContainerView(containerView: View?) {
        this.containerView = containerView
    }
}
