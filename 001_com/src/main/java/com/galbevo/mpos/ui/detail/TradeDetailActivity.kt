/*
 * Shows trade summary totals and a paged list of trades, filtered by a day or a month taken from
 * the launching intent. init reads the extras, sets the title, wires the adapter and always calls
 * loadSummary, but loads the first list page only when tradeType is 0. loadPage and
 * onLoadMoreRequested share pageIndex and totalCount. A load-more request raises pageIndex before
 * it is sent and lowers it again on failure, and paging ends once the adapter holds totalCount
 * rows. Both requests send an encrypted body and are composed with bindUntilDestroy.
 */
package com.galbevo.mpos.ui.detail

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
import com.galbevo.mpos.R
import com.galbevo.mpos.adapter.MerchantTradeDetailAdapter
import com.galbevo.mpos.entity.MerchantTradeDetail
import com.galbevo.mpos.entity.TradeDetailBean
import com.galbevo.mpos.net.ApiServiceHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mpos_activity_trade_detail.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

@Route(path = "/mpos/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned in init before any request is made, so the response callbacks can use it without a
     * null check.
     */
    private lateinit var tradeDetailAdapter: MerchantTradeDetailAdapter
    /**
     * Public getter and private setter; stays null until init finds the view.
     */
    var recyclerView: RecyclerView? = null
        private set
    private var containerView: View? = null
    /**
     * Holds "yyyyMMdd" when rangeType is 1 and "yyyyMM" when it is 2, matching the formats init
     * uses for the title. Empty when the extra is absent.
     */
    private var timeRange: String = ""
    /**
     * Sent to the summary query only when non-empty.
     */
    private var buddyNo = ""
    /**
     * 1-based page number. Refreshes reset it to 1, and load-more raises it before the request.
     */
    private var pageIndex = 1
    /**
     * Total row count from the last list response, compared against the adapter size to decide
     * whether more pages exist.
     */
    private var totalCount = 0
    //查询类型：1日 2月
    private var rangeType: Int = 0
    /**
     * Only the value 0 triggers the list request and shows the list container.
     */
    private var tradeType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpos_activity_trade_detail)
        (setupNavigationBar(true, "交易明细"))
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

    /**
     * init assigns this field again from the layout, so a value set before init does not last.
     */
    fun setContainerView(view: View?) {
        containerView = view
    }

    /**
     * Amounts are Long values formatted by CommonUtil; the count gets the "笔" suffix.
     */
    private fun bindSummary(bean: TradeDetailBean) {
        tvNonQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrTradeAmt)
        tvNonQrCreditTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrCreditTradeAmt)
        tvNonQrDebitTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitTradeAmt)
        tvNonQrDebitCapTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitCapTradeAmt)
        tvNonQrDebitCapTradeNum.text = bean.nonQrDebitCapTradeNum.toString() + "笔"
        tvQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(bean.qrTradeAmt)
    }

    private fun loadSummary() {
        val param = HashMap<String, Any>(20)
        param["queryType"] = rangeType//查询类型：1日 2月
        param["tradeType"] = tradeType
        if (!TextUtils.isEmpty(buddyNo)) {
            param["buddyNo"] = buddyNo
        }
        //查询类型：1日 2月
        when (rangeType) {
            // No startDate or endDate is sent for 0 or any unlisted value.
            0 -> {

            }
            1 -> {
                param["startDate"] = timeRange
                param["endDate"] = timeRange
            }
            2 -> {
                // The month string gets "01" appended to form the first day, and DateUtil derives
                // the last day from that same string.
                param["startDate"] = timeRange + "01"
                param["endDate"] = DateUtil.getMonthLastDay(timeRange + "01")
            }
            else -> {

            }
        }
        // Both onNext and onError call hideLoading, so the indicator clears on either outcome.
        showLoading()
        ApiServiceHolder.getApi().queryTradeSummary(EncryptedRequestBuilder.buildRequestBody(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {

                override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        // Only the first element is used. An empty list binds a default bean,
                        // which resets the fields. A failed result leaves the previous figures in
                        // place.
                        if (t.data.datas.isNotEmpty()) {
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

    private fun loadPage(model: RefreshMode) {
        val param = HashMap<String, Any>()
        param["pageIndex"] = pageIndex
        // Fixed page size of 10. onLoadMoreRequested relies on totalCount instead of a short page
        // to stop paging.
        param["pageSize"] = 10
        // A rangeType of 1 means a single day, so the start and end dates are the same. Any other
        // value with a non-empty timeRange is treated as a "yyyyMM" month. An empty timeRange sends
        // no date filter.
        if (rangeType == 1) {
            param["startDate"] = timeRange
            param["endDate"] = timeRange
        } else if (timeRange.isNotEmpty()) {
            val dateFormat = SimpleDateFormat("yyyyMMdd")
            // SimpleDateFormat.parse throws ParseException when timeRange plus "01" does not match
            // yyyyMMdd.
            val date = dateFormat.parse(timeRange + "01")
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date
            val endString: String
            // getActualMaximum accounts for month length, so a 30-day month gives 30 and February
            // follows the leap-year rule.
            val lastDay: Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), lastDay)
            endString = dateFormat.format(calendar.time)

            param["endDate"] = endString

            // The calendar is moved back to day 1 after the end date is formatted, so startDate
            // always ends in "01".
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)
            val startString = dateFormat.format(calendar.time)
            param["startDate"] = startString
        }
        // This overwrites the pageIndex put earlier for the three known modes.
        when (model) {
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                param["pageIndex"] = 1
                showLoading()
            }
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                param["pageIndex"] = 1
            }
            RefreshMode.LoadMore -> {
                // Pre-increment: after page 1, load-more sends 2, and pageIndex stays at 2 if the
                // request succeeds.
                param["pageIndex"] = ++pageIndex
            }
            else -> {
            }
        }


        ApiServiceHolder.getApi().queryTradeDetails(EncryptedRequestBuilder.buildRequestBody(param))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {

                override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    // Runs before the result check so refresh and loading state end even when the
                    // result is unsuccessful.
                    handleRefreshMode(model, true, null)
                    if (t.isSuccessResult) {
                        val members = t.data.datas
                        totalCount = t.data.totalCount
                        when (model) {
                            RefreshMode.PulltoRefresh -> {
                                tradeDetailAdapter.setNewData(members)
                            }
                            RefreshMode.NoPullToRefresh -> {
                                tradeDetailAdapter.setNewData(members)
                            }
                            RefreshMode.LoadMore -> {
                                // Posting defers the append to the view's message queue.
                                // loadMoreComplete runs only after the new rows are added.
                                recyclerView?.post {
                                    tradeDetailAdapter.addData(members)
                                    tradeDetailAdapter.loadMoreComplete()
                                }
                            }
                            else -> {
                            }
                        }
                    } else if (model == RefreshMode.LoadMore) {
                        // Rolls back the earlier increment so the next load-more asks for the same
                        // page again.
                        pageIndex--
                        tradeDetailAdapter.loadMoreFail()
                    }
                }

                override fun onError(e: Throwable) {
                    if (model == RefreshMode.LoadMore) {
                        pageIndex--
                        tradeDetailAdapter.loadMoreFail()
                    }
                    handleRefreshMode(model, false, null)
                    // The no-network empty view replaces the adapter's empty view only when
                    // connectivity is missing. Other errors keep the current view.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        tradeDetailAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
                    }
                }

            })

    }

    private fun init() {
        // Missing extras fall back to an empty string or 0.
        timeRange = intent.getStringExtra("timeRange") ?: ""
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        buddyNo = intent.getStringExtra("buddyNo") ?: ""
        when (rangeType) {
            1 -> {
                // Index 10 of the earning names supplies the label between the date and "交易明细".
                tvTime.text = DateUtil.convertDateFormat(timeRange, "yyyyMMdd", "yyyy-MM-dd") + " " + EarningTypes.getEarningNames()[10] + "交易明细"
            }
            2 -> {
                tvTime.text = DateUtil.convertDateFormat(timeRange, "yyyyMM", "yyyy-MM") + " " + EarningTypes.getEarningNames()[10] + "交易明细"
            }
            else -> {
            }
        }
        recyclerView = findViewById<RecyclerView>(R.id.id_bottom_shrink_rv)
        containerView = findViewById(R.id.id_bottom_shrink_contanier)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        tradeDetailAdapter = MerchantTradeDetailAdapter()
        recyclerView?.adapter = tradeDetailAdapter
        tradeDetailAdapter.setOnLoadMoreListener(this, recyclerView)
        loadSummary()
        // The summary always loads. The list request and its container depend on tradeType being
        // 0.
        if (tradeType == 0) {
            loadPage(RefreshMode.NoPullToRefresh)
            containerView?.visibility = View.VISIBLE
        }
    }

    override fun onLoadMoreRequested() {
        //已加载条数不小于总数,不再加载
        if (tradeDetailAdapter.data.size >= totalCount) {
            // Posted, like the load-more append, so it runs after the current callback.
            recyclerView?.post { tradeDetailAdapter.loadMoreEnd() }
            return
        }
        loadPage(RefreshMode.LoadMore)
    }

}
