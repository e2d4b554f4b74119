/*
 * Shows trade figures for one day or one month. The period, range type, trade type and buddy
 * number come from the launching intent. init sets the title, wires the bottom list and its
 * load-more listener, and then requests a summary that fills twelve fixed text views. When
 * tradeType is 0 it also loads a paged merchant list. That list shares pageIndex and totalCount
 * with onLoadMoreRequested. init must run after setContentView because every step looks views up
 * by id.
 */
package com.galbevo.bpos2022.ui.detail

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.bpos2022.R
import com.galbevo.bpos2022.adapter.MerchantTradeDetailAdapter
import com.galbevo.bpos2022.entity.MerchantTradeDetail
import com.galbevo.bpos2022.entity.TradeDetailBean
import com.galbevo.bpos2022.net.BuddyApiHolder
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

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 交易明细
 */
@Route(path = "/bpos2022/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created in init, so any use before init throws UninitializedPropertyAccessException.
     */
    private lateinit var mMerchantTradeDetailAdapter: MerchantTradeDetailAdapter
    /**
     * Made visible only when tradeType is 0, together with the list request.
     */
    var containerView: View? = null
    var recyclerView: RecyclerView? = null

    /**
     * yyyyMMdd for day queries and yyyyMM for month queries, matching the title formats in init;
     * empty when the intent lacks the extra.
     */
    private var timeRange = ""
    /**
     * One-based page number; reset to 1 on every refresh, advanced on load-more and rolled back
     * when that page fails.
     */
    private var pageIndex = 1
    /**
     * Total item count from the last successful list response; stays 0 until then, which makes
     * onLoadMoreRequested end paging immediately.
     */
    private var totalCount = 0

    // 1: 按日查询, 2: 按月查询
    private var rangeType = 0

    private var tradeType = 0

    /**
     * Optional; the summary request includes it only when non-empty.
     */
    private var buddyNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos2022_activity_trade_detail)
        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

    /**
     * Sends queryType and tradeType always, but dates only for rangeType 1 (same day as start and
     * end) or 2 (first day of the month, with the last day computed by DateUtil); any other
     * rangeType sends no dates.
     */
    private fun requestSummary() {
        val map = HashMap<String, Any>(20).apply {
            put("queryType", rangeType)
            put("tradeType", tradeType)
            if (!TextUtils.isEmpty(buddyNo)) {
                put("buddyNo", buddyNo)
            }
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

        // The loading indicator is hidden in both onNext and onError, so either outcome clears it.
        showLoading()
        BuddyApiHolder.getService().tradeDataStatics(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction()).subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        // Only the first element is used; an empty list binds a default
                        // TradeDetailBean so old figures are overwritten rather than left showing.
                        // A non-success result leaves the views unchanged.
                        if (t.data.datas.size > 0) {
                            bindSummary(t.data.datas[0])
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
     * Builds the request for one page of merchant trade rows, then applies the refresh mode to
     * pageIndex before sending it.
     */
    private fun requestTradeDetails(mode: RefreshMode) {

        val map = HashMap<String, Any>().apply {
            // This value is always overwritten by the mode handling below.
            put("pageIndex", pageIndex)
            put("pageSize", 10)
            when (rangeType) {
                1 -> {
                    put("startDate", timeRange)
                    put("endDate", timeRange)
                }

                else -> if (timeRange.isNotEmpty()) {
                    val dateFormat = SimpleDateFormat("yyyyMMdd")
                    val date = dateFormat.parse(timeRange + "01")
                    val calendar = Calendar.getInstance()
                    calendar.time = date

                    // The same calendar is reused; year and month are read back each time so only
                    // the day changes, and each date is formatted before the next set.
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                    put("endDate", dateFormat.format(calendar.time))

                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)
                    put("startDate", dateFormat.format(calendar.time))
                }
            }
        }

        when (mode) {
            // A pull refresh shows the loading indicator; the initial load does not, though both
            // restart at page 1.
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                map["pageIndex"] = pageIndex
                showLoading()
            }

            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                map["pageIndex"] = pageIndex
            }

            RefreshMode.LoadMore -> {
                // Pre-increment: the field and the request both move to the next page before the
                // call, and a failed page rolls the field back.
                map["pageIndex"] = ++pageIndex
            }
        }

        BuddyApiHolder.getService().merTradeDetails(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction()).subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    // The refresh state is finished before the result is checked, so it also ends
                    // on a non-success response.
                    handleRefreshMode(mode, true, null)
                    if (t.isSuccessResult) {
                        val datas = t.data.datas
                        // Updated on every success, including load-more pages, so the end-of-list
                        // check uses the latest server count.
                        totalCount = t.data.totalCount
                        when (mode) {
                            RefreshMode.PulltoRefresh -> {
                                mMerchantTradeDetailAdapter.setNewData(datas)
                            }

                            RefreshMode.NoPullToRefresh -> {
                                mMerchantTradeDetailAdapter.setNewData(datas)
                            }

                            RefreshMode.LoadMore -> {
                                // Appending and completing are posted to the RecyclerView's queue,
                                // so they run after the current callback rather than inside it.
                                recyclerView?.post(object : Runnable {
                                    override fun run() {
                                        mMerchantTradeDetailAdapter.addData(datas)
                                        mMerchantTradeDetailAdapter.loadMoreComplete()
                                    }
                                })
                            }

                            else -> {}
                        }
                    } else if (mode == RefreshMode.LoadMore) {
                        // Rolls back the pre-increment so the next load-more asks for the same
                        // page again: a failed page 2 sets pageIndex back to 1 and the retry
                        // requests 2.
                        pageIndex--
                        mMerchantTradeDetailAdapter.loadMoreFail()
                    }
                }

                override fun onError(e: Throwable) {
                    handleRefreshMode(mode, false, null)
                    if (mode == RefreshMode.LoadMore) {
                        pageIndex--
                        mMerchantTradeDetailAdapter.loadMoreFail()
                    }
                    // With no network, the list's empty view is replaced by the no-network layout;
                    // other errors leave the empty view as it was.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.instance)) {
                        mMerchantTradeDetailAdapter.emptyView = View.inflate(getActivityContext(), R.layout.common_no_net, null)
                    }
                }
            })
    }

    /**
     * The new* fields fill the plain views and the old* fields fill the Svip views. Amounts go
     * through formatYuanSuffixLong, and the two counts get the 笔 suffix.
     */
    private fun bindSummary(bean: TradeDetailBean) {
        findViewById<TextView>(R.id.tvNonQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.newNonQrTradeAmt)
        findViewById<TextView>(R.id.tvNonQrCreditTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.newNonQrCreditTradeAmt)
        findViewById<TextView>(R.id.tvNonQrDebitTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.newNonQrDebitTradeAmt)
        findViewById<TextView>(R.id.tvNonQrDebitCapTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.newNonQrDebitCapTradeAmt)
        findViewById<TextView>(R.id.tvNonQrDebitCapTradeNum).text = "${bean.newNonQrDebitCapTradeNum}笔"
        findViewById<TextView>(R.id.tvQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.newQrTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.oldNonQrTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrCreditTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.oldNonQrCreditTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrDebitTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.oldNonQrDebitTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrDebitCapTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.oldNonQrDebitCapTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrDebitCapTradeNum).text = "${bean.oldNonQrDebitCapTradeNum}笔"
        findViewById<TextView>(R.id.tvSvipQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.oldQrTradeAmt)
    }

    fun init() {
        timeRange = intent.getStringExtra("timeRange") ?: ""
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        buddyNo = intent.getStringExtra("buddyNo") ?: ""

        // Day titles turn "20240315" into "2024-03-15" and month titles turn "202403" into
        // "2024-03"; any other rangeType leaves tvTime as laid out.
        when (rangeType) {
            1 -> {
                findViewById<TextView>(R.id.tvTime).text = "${DateUtil.convertDateFormat(timeRange, "yyyyMMdd", "yyyy-MM-dd")} ${EarningTypes.getEarningNames()[65]}交易明细"
            }

            2 -> {
                findViewById<TextView>(R.id.tvTime).text = "${DateUtil.convertDateFormat(timeRange, "yyyyMM", "yyyy-MM")} ${EarningTypes.getEarningNames()[65]}交易明细"
            }
        }

        recyclerView = findViewById(R.id.id_bottom_shrink_rv)
        containerView = findViewById(R.id.id_bottom_shrink_contanier)
        recyclerView?.layoutManager = LinearLayoutManager(this@TradeDetailActivity)
        mMerchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        recyclerView?.adapter = mMerchantTradeDetailAdapter
        // Ties load-more to this RecyclerView; scrolling near the end calls onLoadMoreRequested.
        mMerchantTradeDetailAdapter.setOnLoadMoreListener(this@TradeDetailActivity, recyclerView)

        requestSummary()
        // Other trade types only show the summary; the list stays unloaded and its container keeps
        // its layout visibility.
        if (tradeType == 0) {
            requestTradeDetails(RefreshMode.NoPullToRefresh)
            containerView?.visibility = View.VISIBLE
        }
    }

    override fun onLoadMoreRequested() {
        // Example: totalCount 23 with page size 10 gives 10, 20 and then 23 items; at 23 the
        // adapter is told there is no more. loadMoreEnd is posted for the same reason as the
        // appends.
        if (mMerchantTradeDetailAdapter.data.size >= totalCount) {
            recyclerView?.post(object : Runnable {
                override fun run() {
                    mMerchantTradeDetailAdapter.loadMoreEnd()
                }
            })
        } else {
            requestTradeDetails(RefreshMode.LoadMore)
        }
    }

}
