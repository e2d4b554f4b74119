/*
 * Shows the trades for one day or one month, with a summary block and an optional paged list. init
 * reads the intent extras, sets up the list and its adapter, then calls loadSummary and, only when
 * tradeType is 0, loadTrades. Each request puts its parameters in a map, turns the map into a body
 * with EncryptedRequestBuilder, and calls the API on the io scheduler. Results are observed on the
 * main thread, bound to destroy and checked by ResponseCheckFunction. loadTrades and
 * onLoadMoreRequested share pageIndex and totalCount, and the adapter calls onLoadMoreRequested
 * when the list nears its end.
 */
package com.galbevo.xpos.ui.detail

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
import com.galbevo.xpos.R
import com.galbevo.xpos.entity.MerchantTradeDetail
import com.galbevo.xpos.entity.TradeDetailBean
import com.galbevo.xpos.adapter.MerchantTradeDetailAdapter
import com.galbevo.xpos.net.ApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 交易明细页
 */
@Route(path = "/xpos/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * For rangeType 1 this holds a day such as "20240315", and for rangeType 2 a month such as
     * "202403"; the month form gets "01" appended whenever a real date is needed.
     */
    private var timeRange = ""//时间段
    private var rangeType = 0//日期范围类型，1：日汇总，2：月汇总
    private var tradeType = 0//交易类型
    private var buddyNo = ""//受理商编号
    /**
     * Page numbers start at 1. A refresh resets this to 1, load more raises it before the request,
     * and a failed load more lowers it again.
     */
    private var pageIndex = 1
    /**
     * Taken from the last successful page response and compared with the adapter's row count to
     * decide whether another page exists.
     */
    private var totalCount = 0
    /**
     * Assigned in init, so no load may run before init.
     */
    private lateinit var mMerchantTradeDetailAdapter: MerchantTradeDetailAdapter
    var recyclerView: RecyclerView? = null
    var containerView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xpos_activity_trade_detail)
        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)
        // init must come after setContentView because it looks up views with findViewById.
        init()
    }

    /**
     * Binds only the first element of the returned page. An empty page binds a default
     * TradeDetailBean, so the summary fields show that bean's defaults rather than the old values.
     */
    private fun loadSummary() {
        val paramMap = HashMap<String, Any>(20)
        paramMap["queryType"] = rangeType
        paramMap["tradeType"] = tradeType
        if (!TextUtils.isEmpty(buddyNo)) {
            paramMap["buddyNo"] = buddyNo
        }
        // 根据rangeType设置日期范围
        when (rangeType) {
            1 -> { // 日汇总
                paramMap["startDate"] = timeRange
                paramMap["endDate"] = timeRange
            }
            2 -> { // 月汇总
                // Example: timeRange "202403" gives startDate "20240301", and endDate comes from
                // DateUtil.getMonthLastDay("20240301").
                paramMap["startDate"] = timeRange + "01"
                paramMap["endDate"] = DateUtil.getMonthLastDay(timeRange + "01")
            }
            else -> {
                // 其他类型不传日期参数
            }
        }
        val body = EncryptedRequestBuilder.buildRequestBody(paramMap)
        showLoading()
        ApiHolder.getApi().getTradeSummary(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy()).map(ResponseCheckFunction()).subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                hideLoading()
                // A result that is not a success binds nothing, so the summary keeps whatever it
                // showed before.
                if (t.isSuccessResult()) {
                    val pageBean = t.data
                    if (pageBean.datas.size > 0) {
                        val bean = pageBean.datas[0]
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
     * Loading more pages depends on pageIndex only changing here; a failed load more rolls the
     * incremented index back.
     */
    private fun loadTrades(model: RefreshMode) {
        // Unlike loadSummary, this map carries no queryType, tradeType or buddyNo. The pageIndex
        // set here is overwritten below for the three handled modes.
        val paramMap = HashMap<String, Any>()
        paramMap["pageIndex"] = pageIndex
        paramMap["pageSize"] = 10

        // 根据rangeType设置日期范围
        if (rangeType == 1) {
            // 日汇总：开始日期和结束日期相同
            paramMap["startDate"] = timeRange
            paramMap["endDate"] = timeRange
        } else if (timeRange.isNotEmpty()) {
            // 月汇总：从月first日到last日
            val dateFormat = java.text.SimpleDateFormat("yyyyMMdd")
            // Every rangeType other than 1 takes this branch when timeRange is not empty. Example:
            // "202402" parses as 2024-02-01, so lastDay is 29, endDate is "20240229" and startDate
            // is "20240201". With an empty timeRange, no dates are sent.
            val date = dateFormat.parse(timeRange + "01")
            val calendar = java.util.Calendar.getInstance()
            calendar.time = date
            val lastDay = calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)
            // Keeps the parsed year and month and moves to the month's last day before formatting
            // the end date.
            calendar.set(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), lastDay)
            val endDate = dateFormat.format(calendar.time)
            paramMap["endDate"] = endDate

            // Moves the same calendar back to day 1 for the start date. Both dates come from the
            // same month, so their order here does not matter.
            calendar.set(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), 1)
            val startDate = dateFormat.format(calendar.time)
            paramMap["startDate"] = startDate
        }

        // Both refresh modes restart at page 1, and only NoPullToRefresh shows the loading dialog.
        // LoadMore asks for the next page, and any other mode sends the current pageIndex
        // unchanged.
        when(model) {
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                paramMap["pageIndex"] = 1
                showLoading()
            }
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                paramMap["pageIndex"] = 1
            }
            RefreshMode.LoadMore -> {
                pageIndex++
                paramMap["pageIndex"] = pageIndex
            }
            else -> {}
        }
        val body = EncryptedRequestBuilder.buildRequestBody(paramMap)
        ApiHolder.getApi().getMerchantTradeDetail(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy()).map(ResponseCheckFunction()).subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                // Runs before the result is checked, so the refresh state ends on any response
                // that reaches onNext.
                handleRefreshMode(model, true, null)
                if (t.isSuccessResult()) {
                    val datas = t.data.datas
                    totalCount = t.data.totalCount
                    when(model) {
                        RefreshMode.NoPullToRefresh, RefreshMode.PulltoRefresh -> {
                            mMerchantTradeDetailAdapter.setNewData(datas)
                        }
                        RefreshMode.LoadMore -> {
                            // Posting waits until the RecyclerView's current layout work is done.
                            // loadMoreComplete comes after addData so that the adapter can ask for
                            // further pages.
                            recyclerView?.post {
                                mMerchantTradeDetailAdapter.addData(datas)
                                mMerchantTradeDetailAdapter.loadMoreComplete()
                            }
                        }
                        else -> {}
                    }
                } else if (model == RefreshMode.LoadMore) {
                    // Example: page 2 is shown, LoadMore raises pageIndex to 3, and a failure sets
                    // it back to 2, so the next attempt asks for page 3 again.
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
                // The no-network empty view is set only when the network is unavailable. Other
                // errors leave the current empty view in place.
                if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                    mMerchantTradeDetailAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
                }
            }
        })
    }

    /**
     * Fills five summary TextViews. The four amounts go through CommonUtil.formatYuanSuffixLong,
     * and debitCapTradeNum is shown with a 笔 suffix.
     */
    private fun bindSummary(bean: TradeDetailBean) {
        findViewById<TextView>(R.id.tvTradeAmount).text = CommonUtil.formatYuanSuffixLong(bean.tradeAmount)
        findViewById<TextView>(R.id.tvCreditTradeAmount).text = CommonUtil.formatYuanSuffixLong(bean.creditTradeAmount)
        findViewById<TextView>(R.id.tvDebitTradeAmount).text = CommonUtil.formatYuanSuffixLong(bean.debitTtadeAmount)
        findViewById<TextView>(R.id.tvDebitCapTradeAmount).text = CommonUtil.formatYuanSuffixLong(bean.debitCapTradeAmount)
        findViewById<TextView>(R.id.tvDebitCapTradeNum).text = "${bean.debitCapTradeNum}笔"
    }

    private fun init() {
        // Missing extras fall back to "" or 0. With rangeType 0, tvTime is not set and loadSummary
        // sends no dates.
        timeRange = intent.getStringExtra("timeRange") ?: ""
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        buddyNo = intent.getStringExtra("buddyNo") ?: ""

        when (rangeType) {
            1 -> findViewById<TextView>(R.id.tvTime).text = "${DateUtil.convertDateFormat(timeRange, "yyyyMMdd", "yyyy-MM-dd")} ${EarningTypes.getEarningNames()[5]}交易明细"
            2 -> findViewById<TextView>(R.id.tvTime).text = "${DateUtil.convertDateFormat(timeRange, "yyyyMM", "yyyy-MM")} ${EarningTypes.getEarningNames()[5]}交易明细"
        }
        recyclerView = findViewById<RecyclerView>(R.id.id_bottom_shrink_rv)
        containerView = findViewById<View>(R.id.id_bottom_shrink_contanier)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        mMerchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        recyclerView?.adapter = mMerchantTradeDetailAdapter
        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested as the user
        // scrolls to the end.
        mMerchantTradeDetailAdapter.setOnLoadMoreListener(this, recyclerView)
        loadSummary()
        // With any other tradeType, no trade list is requested and the container's visibility is
        // not changed here.
        if (tradeType == 0) {
            loadTrades(RefreshMode.NoPullToRefresh)
            containerView?.visibility = View.VISIBLE
        }
    }

    override fun onLoadMoreRequested() {
        // Example with totalCount 23 and 10 rows per page: after two pages, 20 < 23, so page 3 is
        // requested; after three pages, 23 >= 23, so loading ends. While totalCount is still 0, an
        // empty adapter also ends loading at once.
        if (mMerchantTradeDetailAdapter.data.size >= totalCount) {
            recyclerView?.post {
                mMerchantTradeDetailAdapter.loadMoreEnd()
            }
        } else {
            loadTrades(RefreshMode.LoadMore)
        }
    }
}
