/*
 * Shows trade totals for one day or month and, when tradeType is 0, a paged list of per-merchant
 * trade details. init reads the period and filters from the intent extras, then requests the
 * summary and the first page. Both requests are rebuilt from the shared fields timeRange,
 * rangeType and merYear. Choosing a year in the popup updates merYear and reloads both. The
 * adapter's load-more callback compares the loaded row count with totalCount, then either ends
 * paging or requests pageIndex + 1, and pageIndex is rolled back when that request fails.
 */
package com.galbevo.bpos2023.ui.detail

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.bpos2023.R
import com.galbevo.bpos2023.adapter.MerchantTradeDetailAdapter
import com.galbevo.bpos2023.entity.MerchantTradeDetail
import com.galbevo.bpos2023.entity.TradeDetailBean
import com.galbevo.bpos2023.net.ApiServiceHolder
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
import com.galbevo.pos.widget.InNetSelectPopup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 交易明细
 */
@Route(path = "/bpos2023/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {

    var rangeType: Int = 0 //1日,2月
    /**
     * Only 0 makes init load and show the detail list; the summary request sends the value as-is.
     */
    var tradeType: Int = 0
    /**
     * Taken from the latest list response; onLoadMoreRequested compares the adapter's row count
     * against it.
     */
    private var totalCount = 0
    private lateinit var mMerchantTradeDetailAdapter: MerchantTradeDetailAdapter
    var recyclerView: RecyclerView? = null
    private var containerView: View? = null
    /**
     * Holds yyyyMMdd for daily views and yyyyMM for monthly ones, as the date conversions in init
     * and the "01" suffix added below show.
     */
    private var timeRange = ""
    /**
     * Only the summary request sends it, and only when it is non-empty.
     */
    var buddyNo = ""
    /**
     * One-based page number, shared between the request map and the load-more rollback.
     */
    var pageIndex = 1
    /**
     * Created on first tap and reused, so later picks show the same popup instance.
     */
    private val timePickerLazy by lazy { InNetSelectPopup(this) }
    /**
     * "0" means no year filter; any other picked value is sent as merYear.
     */
    private var merYear = "0"


    /**
     * 查询汇总数据
     */
    private fun loadTradeSummary() {
        val map = HashMap<String, Any>(20)
        //查询筛选:1日,2月
        map["queryType"] = rangeType
        map["tradeType"] = tradeType
        if ("0" != merYear) {
            map["merYear"] = merYear
        }
        if ("0" != merYear) {
            map["merYear"] = merYear
        }
        if (buddyNo.isNotEmpty()) {
            map["buddyNo"] = buddyNo
        }
        // A day query uses the same date for start and end. A month query such as "202403" starts
        // at "20240301" and ends at whatever DateUtil.getMonthLastDay returns for that day. Any
        // other rangeType sends no dates.
        when (rangeType) {
            1 -> {
                map["startDate"] = timeRange
                map["endDate"] = timeRange
            }

            2 -> {
                map["startDate"] = "${timeRange}01"
                map["endDate"] = DateUtil.getMonthLastDay("${timeRange}01")
            }
        }

        // hideLoading is called in both onNext and onError, so the indicator clears whether the
        // request succeeds or fails.
        showLoading()
        ApiServiceHolder.getService().tradeSummary(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                        hideLoading()
                        if (t.isSuccessResult) {
                            val list: MutableList<TradeDetailBean> = t.data.datas
                            // An empty result binds a default TradeDetailBean, so values left from
                            // an earlier query are overwritten rather than kept.
                            if (list.size > 0) {
                                bindSummary(list[0])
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
     * 加载列表
     */
    fun loadTradeDetails(mode: RefreshMode) {
        val map = HashMap<String, Any>()
        // This value is overwritten below for the two refresh modes and for LoadMore.
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        if ("0" != merYear) {
            map["merYear"] = merYear
        }
        // For a month, "202402" parses as 20240201. getActualMaximum then gives 29 for 2024, so
        // endDate is "20240229" and startDate is "20240201". When rangeType is not 1 and timeRange
        // is empty, no dates are sent.
        if (rangeType == 1) {
            map["startDate"] = timeRange
            map["endDate"] = timeRange
        } else if (timeRange.isNotEmpty()) {
            //时间字符串解析
            val dateFormat = SimpleDateFormat("yyyyMMdd")
            val date = dateFormat.parse("${timeRange}01")
            val calendar = Calendar.getInstance()
            calendar.time = date
            //获取选定月份的最后一天
            val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            //根据选定月份设置endTime
            calendar.set(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                lastDay
            )
            val endTime = dateFormat.format(calendar.time)
            map["endDate"] = endTime
            //根据选定月份设置startTime
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)
            val startTime = dateFormat.format(calendar.time)
            map["startDate"] = startTime
        }

        // Both refresh modes restart at page 1, but only PulltoRefresh shows the loading
        // indicator.
        when (mode) {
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
                // The page is advanced before the request; a failed load-more steps pageIndex
                // back.
                map["pageIndex"] = ++pageIndex
            }
            else -> {
            }
        }

        ApiServiceHolder.getService().tradeDetailList(EncryptedRequestBuilder.buildRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                        // Tells the base activity the request finished for this mode; the flag
                        // marks success.
                        handleRefreshMode(mode, true, null)
                        if (t.isSuccessResult) {
                            val list: MutableList<MerchantTradeDetail> = t.data.datas
                            totalCount = t.data.totalCount
                            when (mode) {
                                RefreshMode.PulltoRefresh, RefreshMode.NoPullToRefresh -> mMerchantTradeDetailAdapter.setNewData(list)
                                // A load-more page is appended in a posted runnable on the
                                // RecyclerView, with loadMoreComplete after it, rather than inside
                                // the response callback directly.
                                RefreshMode.LoadMore -> recyclerView?.post {
                                    mMerchantTradeDetailAdapter.addData(list)
                                    mMerchantTradeDetailAdapter.loadMoreComplete()
                                }
                                else -> {
                                }
                            }
                        } else if (mode == RefreshMode.LoadMore) {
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
                        // The no-network empty view is set only when the error happens with no
                        // connection; other errors leave the list as it is.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance()))
                            mMerchantTradeDetailAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
                    }
                })
    }

    /**
     * Amounts go through CommonUtil.formatYuanSuffixLong, and counts get the 笔 suffix.
     */
    private fun bindSummary(bean: TradeDetailBean) {
        findViewById<TextView>(R.id.tvNonQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.nonQrTradeAmt)
        findViewById<TextView>(R.id.tvNonQrCreditTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.nonQrCreditTradeAmt)
        findViewById<TextView>(R.id.tvNonQrDebitTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitTradeAmt)
        //普通_非扫码交易借记（流水）交易金额：
        findViewById<TextView>(R.id.tvNonQrDebitCapTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitCapTradeAmt)
        //普通_非扫码交易借记（流水）交易笔数：
        findViewById<TextView>(R.id.tvNonQrDebitCapTradeNum).text = "${bean.nonQrDebitCapTradeNum}笔"
        //普通_扫码交易金额：
        findViewById<TextView>(R.id.tvQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.qrTradeAmt)

        //有SVIP交易时显示SVIP明细
        if (bean.vipNonQrTradeAmt > 0 || bean.vipQrTradeAmt > 0) {
            // This only ever sets VISIBLE. Once a summary with SVIP amounts is shown, the block
            // stays visible on later rebinds even when both amounts are 0.
            findViewById<HcLinearLayout>(R.id.kssSvipTradeDetail).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvSvipNonQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrCreditTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrCreditTradeAmt)
        findViewById<TextView>(R.id.tvSvipNonQrDebitTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrDebitTradeAmt)
        //普通SVIP_非扫码交易借记（流水）交易金额：
        findViewById<TextView>(R.id.tvSvipNonQrDebitCapTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.vipNonQrDebitCapTradeAmt)
        //普通SVIP_非扫码交易借记（流水）交易笔数：
        findViewById<TextView>(R.id.tvSvipNonQrDebitCapTradeNum).text = "${bean.vipNonQrDebitCapTradeNum}笔"
        //普通SVIP_扫码交易金额：
        findViewById<TextView>(R.id.tvSvipQrTradeAmt).text = CommonUtil.formatYuanSuffixLong(bean.vipQrTradeAmt)
    }

    private fun init() {
        // Missing extras fall back to an empty string or 0, so rangeType 0 sets no title and sends
        // no dates.
        timeRange = intent.getStringExtra("timeRange").orEmpty()
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        buddyNo = intent.getStringExtra("buddyNo").orEmpty()
        when (rangeType) {
            // The title joins the reformatted date with an entry from
            // EarningTypes.getEarningNames().
            1 -> findViewById<TextView>(R.id.tvTime).text = "${DateUtil.convertDateFormat(timeRange, "yyyyMMdd", "yyyy-MM-dd")} ${EarningTypes.getEarningNames()[85]}交易明细"
            2 -> findViewById<TextView>(R.id.tvTime).text = "${DateUtil.convertDateFormat(timeRange, "yyyyMM", "yyyy-MM")} ${EarningTypes.getEarningNames()[85]}交易明细"
        }

        recyclerView = findViewById(R.id.id_bottom_shrink_rv)
        containerView = findViewById(R.id.id_bottom_shrink_contanier)

        recyclerView?.layoutManager = LinearLayoutManager(this)
        mMerchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        recyclerView?.adapter = mMerchantTradeDetailAdapter
        // The activity itself receives load-more callbacks, in onLoadMoreRequested.
        mMerchantTradeDetailAdapter.setOnLoadMoreListener(this, recyclerView)

        // The summary loads every time, but the detail list loads and its container is shown only
        // for tradeType 0.
        loadTradeSummary()
        if (tradeType == 0) {
            loadTradeDetails(RefreshMode.NoPullToRefresh)
            containerView?.visibility = View.VISIBLE
        }

        //点击时间选择
        findViewById<HcLinearLayout>(R.id.llInNetTime).setOnClickListener {
            val timeSelect = findViewById<HcLinearLayout>(R.id.llInNetTime)
            // Each pick stores the value in merYear, shows the text, and reloads the summary and
            // page 1 of the list with the new filter.
            timePickerLazy.show(false, timeSelect) { value, text ->
                merYear = value
                val tvTime = findViewById<TextView>(R.id.tvInNetTime)
                tvTime.text = text
                loadTradeSummary()
                loadTradeDetails(RefreshMode.NoPullToRefresh)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos2023_activity_trade_detail)
        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)

        // init runs after setContentView because it looks up views from this layout.
        init()
    }

    override fun onLoadMoreRequested() {
        // For example, with 20 rows loaded and totalCount 20, paging ends. With 10 of 23 loaded,
        // the next page is requested.
        if (mMerchantTradeDetailAdapter.data.size >= totalCount) {
            recyclerView?.post { mMerchantTradeDetailAdapter.loadMoreEnd() }
        } else {
            //加载更多
            loadTradeDetails(RefreshMode.LoadMore)
        }
    }

    /**
     * Replaces the container reference; its visibility is only changed in init, from the layout's
     * own view.
     */
    fun setContainerView(containerView: View?) {
        this.containerView = containerView
    }
}
