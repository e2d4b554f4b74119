/*
 * Shows trade details for one day or one month as a summary panel of card and QR amounts, plus a
 * paged merchant list when tradeType is 0. init reads the intent extras into timeRange, rangeType,
 * tradeType and buddyNo, and loadSummary and loadPage turn these into encrypted request maps.
 * loadPage and onLoadMoreRequested share pageIndex and totalCount: paging ends once the adapter
 * holds totalCount rows, and a failed load-more rolls pageIndex back. init must run after
 * setContentView because it looks up views from that layout.
 */
package com.galbevo.huhuepos.ui.detail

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
import com.galbevo.huhuepos.R
import com.galbevo.huhuepos.adapter.MerchantTradeDetailAdapter
import com.galbevo.huhuepos.entity.MerchantTradeDetail
import com.galbevo.huhuepos.entity.TradeDetailBean
import com.galbevo.huhuepos.net.HuhuePosNetService
import com.galbevo.pos.ProductRegistry
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.huhuepos_activity_trade_detail.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR

@Route(path = "/huhuepos/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * yyyyMMdd when rangeType is 1 and yyyyMM when it is 2, matching the formats init converts
     * from; empty if the extra is missing.
     */
    private var timeRange = ""
    /**
     * 1 means a single day and 2 a whole month; other values send no date range with the summary.
     */
    private var rangeType = 0
    private var tradeType = 0
    private var buddyNo = ""
    var recyclerView: RecyclerView? = null
    var containerView: View? = null
    /**
     * One-based number of the last requested page. It is raised before a load-more and lowered
     * again if that load fails.
     */
    private var pageIndex = 1
    /**
     * Total row count reported by the server; it starts at 0 until the first page arrives.
     */
    private var totalCount = 0
    /**
     * Created in init before any load runs.
     */
    private lateinit var mMerchantTradeDetailAdapter: MerchantTradeDetailAdapter

    private fun loadSummary() {
        val map = HashMap<String, Any>(20)
        map["queryType"] = rangeType
        map["tradeType"] = tradeType
        // buddyNo is only sent when non-empty, so an empty value queries without that filter.
        if (!TextUtils.isEmpty(buddyNo)) {
            map["buddyNo"] = buddyNo
        }
        when (rangeType) {
            1 -> {
                map["startDate"] = timeRange
                map["endDate"] = timeRange
            }
            // For a month, "01" is appended to get the first day, and DateUtil.getMonthLastDay
            // derives the end date from that day.
            2 -> {
                map["startDate"] = "${timeRange}01"
                map["endDate"] = DateUtil.getMonthLastDay("${timeRange}01")
            }
            else -> {

            }
        }
        showLoading()
        HuhuePosNetService.getApi()
            .queryTradeSummary(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                    hideLoading()
                    // A failure result leaves the summary panel unchanged. An empty list still
                    // fills the panel from a default-constructed TradeDetailBean, and only the
                    // first element is ever shown.
                    if (t.isSuccessResult) {
                        if(t.data.datas.size>0){
                            showSummary(t.data.datas[0])
                        }else{
                            showSummary(TradeDetailBean())
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    fun loadPage(model: RefreshMode) {
        val map = HashMap<String, Any>()
        // This value is overwritten in every mode handled by the when below.
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // Any rangeType other than 1 with a non-empty timeRange is treated as a month, and an
        // empty timeRange sends no dates.
        if (1 == rangeType) {
            map["startDate"] = timeRange
            map["endDate"] = timeRange
        } else if (timeRange.isNotEmpty()) {
            val sdf = SimpleDateFormat("yyyyMMdd")
            // timeRange must be yyyyMM here, because SimpleDateFormat.parse throws a
            // ParseException on text it cannot read.
            val date = sdf.parse("${timeRange}01")
            val calendar = Calendar.getInstance()
            calendar.time = date
            val maxDate = calendar.getActualMaximum(DAY_OF_MONTH)
            // The Kotlin index set calls Calendar.set(year, month, day). In a 30-day month
            // getActualMaximum returns 30, so endDate ends in 30 and startDate, set below, ends in
            // 01.
            calendar[calendar.get(YEAR), calendar.get(MONTH)] = maxDate
            val lastDate = sdf.format(calendar.time)
            map["endDate"] = lastDate
            calendar[calendar.get(YEAR), calendar.get(MONTH)] = 1
            val firstDate = sdf.format(calendar.time)
            map["startDate"] = firstDate
        }
        when (model) {
            // A first load and a pull-to-refresh both restart at page 1, and only the first load
            // shows the loading dialog.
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
                // Raised before the request, so on page 2 this sends pageIndex 3.
                pageIndex++
                map["pageIndex"] = pageIndex
            }
            else -> {

            }
        }
        HuhuePosNetService.getApi()
            .queryTradeDetailList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    // Called with true on every server reply, including a failure result.
                    handleRefreshMode(model, true, null)
                    if (t.isSuccessResult) {
                        val dataList = t.data.datas
                        totalCount = t.data.totalCount
                        when (model) {
                            RefreshMode.NoPullToRefresh,
                            RefreshMode.PulltoRefresh -> {
                                mMerchantTradeDetailAdapter.setNewData(dataList)
                            }
                            RefreshMode.LoadMore -> {
                                // Defers the append and loadMoreComplete to a later main-thread
                                // message, after the current callback returns.
                                recyclerView?.post {
                                    mMerchantTradeDetailAdapter.addData(dataList)
                                    mMerchantTradeDetailAdapter.loadMoreComplete()
                                }
                            }
                            else -> {

                            }
                        }
                    } else if (model == RefreshMode.LoadMore) {
                        // Rolls back so that the next load-more asks for the same page again.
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
                    // The no-network empty view is set only when the device is offline; other
                    // errors keep the existing empty view.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        mMerchantTradeDetailAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
                    }
                }

            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init, which reads tvTime and looks up the list views.
        setContentView(R.layout.huhuepos_activity_trade_detail)
        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

    private fun init() {
        // Missing extras default to an empty string or 0.
        timeRange = intent.getStringExtra("timeRange") ?: ""
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        buddyNo = intent.getStringExtra("buddyNo") ?: ""
        when (rangeType) {
            1 -> {
                // Any rangeType other than 1 or 2 leaves tvTime unchanged.
                tvTime.text = "${DateUtil.convertDateFormat(timeRange, "yyyyMMdd", "yyyy-MM-dd")} ${ProductRegistry.select(70).getLocalName()}交易明细"
            }
            2 -> {
                tvTime.text = "${DateUtil.convertDateFormat(timeRange, "yyyyMM", "yyyy-MM")} ${ProductRegistry.select(70).getLocalName()}交易明细"
            }
            else -> {

            }
        }
        recyclerView = findViewById(R.id.id_bottom_shrink_rv)
        containerView = findViewById(R.id.id_bottom_shrink_contanier)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        mMerchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        recyclerView?.adapter = mMerchantTradeDetailAdapter
        // Load-more callbacks go to onLoadMoreRequested in this activity.
        mMerchantTradeDetailAdapter.setOnLoadMoreListener(this, recyclerView)

        //交易汇总
        loadSummary()

        //商户交易明细
        if (0 == tradeType) {
            // The merchant list loads and its container appears only for tradeType 0; otherwise
            // only the summary is shown.
            loadPage(RefreshMode.NoPullToRefresh)
            containerView?.visibility = View.VISIBLE
        }
    }

    private fun showSummary(item: TradeDetailBean) {
        tvNonQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(item.nonQrTradeAmt)
        tvNonQrCreditTradeAmt.text = CommonUtil.formatYuanSuffixLong(item.nonQrCreditTradeAmt)
        tvNonQrDebitTradeAmt.text = CommonUtil.formatYuanSuffixLong(item.nonQrDebitTradeAmt)
        tvNonQrDebitCapTradeAmt.text = CommonUtil.formatYuanSuffixLong(item.nonQrDebitCapTradeAmt)
        // Counts are shown as plain numbers followed by 笔, without amount formatting.
        tvNonQrDebitCapTradeNum.text = "${item.nonQrDebitCapTradeNum}笔"
        tvQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(item.qrTradeAmt)
        // This only ever makes the VIP block visible and never hides it. The VIP texts below are
        // filled even while the block stays hidden.
        if(item.vipNonQrTradeAmt>0 || item.vipQrTradeAmt>0){
            kssSvipTradeDetail.visibility = View.VISIBLE
        }
        tvSvipNonQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(item.vipNonQrTradeAmt)
        tvSvipNonQrCreditTradeAmt.text = CommonUtil.formatYuanSuffixLong(item.vipNonQrCreditTradeAmt)
        tvSvipNonQrDebitTradeAmt.text = CommonUtil.formatYuanSuffixLong(item.vipNonQrDebitTradeAmt)
        tvSvipNonQrDebitCapTradeAmt.text = CommonUtil.formatYuanSuffixLong(item.vipNonQrDebitCapTradeAmt)
        tvSvipNonQrDebitCapTradeNum.text = "${item.vipNonQrDebitCapTradeNum}笔"
        tvSvipQrTradeAmt.text = CommonUtil.formatYuanSuffixLong(item.vipQrTradeAmt)
    }

    override fun onLoadMoreRequested() {
        // With totalCount 23 and a page size of 10, the adapter holds 20 rows after two pages, so
        // page 3 loads; after it the count reaches 23 and loading ends. While totalCount is still
        // 0, any size ends loading at once.
        if (mMerchantTradeDetailAdapter.data.size >= totalCount) {
            recyclerView?.post {
                mMerchantTradeDetailAdapter.loadMoreEnd()
            }
        } else {
            loadPage(RefreshMode.LoadMore)
        }
    }
}
