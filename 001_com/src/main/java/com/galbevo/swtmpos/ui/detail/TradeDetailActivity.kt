/*
 * Shows a trade summary for one day or one month, with a paged list of merchant trade details
 * under it. init reads the intent extras, sets the title, wires the adapter and its load-more
 * listener, then requests the summary. When tradeType is 0 it also loads the first detail page and
 * shows the list container. pageIndex and totalCount are shared between loadTradeDetails and
 * onLoadMoreRequested to page through results. init must run before any load, because the adapter
 * is lateinit.
 */
package com.galbevo.swtmpos.ui.detail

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
import com.galbevo.swtmpos.R
import com.galbevo.swtmpos.adapter.MerchantTradeDetailAdapter
import com.galbevo.swtmpos.entity.MerchantTradeDetail
import com.galbevo.swtmpos.entity.TradeDetailBean
import com.galbevo.swtmpos.net.MposApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

/**
 * @desc  交易明细
 */
@Route(path = "/swtmpos/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned in init; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mMerchantTradeDetailAdapter: MerchantTradeDetailAdapter
    /**
     * Both stay null until init looks them up; every later use goes through safe calls.
     */
    var recyclerView: RecyclerView ? = null
    var containerView: View ? = null
    /**
     * Going by the title formats in init, 1 means timeRange is a day in yyyyMMdd and 2 means a
     * month in yyyyMM.
     */
    private var rangeType: Int = 0
    private var tradeType: Int = 0
    private var timeRange: String = ""
    private var buddyNo: String = ""
    /**
     * pageIndex is 1-based. totalCount comes from the last successful detail response and is
     * compared against the adapter's size to stop paging.
     */
    private var pageIndex = 1
    private var totalCount = 0

    /**
     * Holds views by id for findViewByIdCached.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * For rangeType 2, timeRange "202403" sends startDate "20240301" and an endDate from
     * DateUtil.getMonthLastDay("20240301"). Other range types send no dates at all.
     */
    private fun requestTradeSummary() {
        val params = HashMap<String, Any>(20)
        params["queryType"] = rangeType
        params["tradeType"] = tradeType
        if (!TextUtils.isEmpty(buddyNo)) params["buddyNo"] = buddyNo
        when (rangeType) {
            1 -> {
                params["startDate"] = timeRange
                params["endDate"] = timeRange
            }
            2 -> {
                params["startDate"] = timeRange + "01"
                params["endDate"] = DateUtil.getMonthLastDay(timeRange + "01")
            }
        }
        // Each outcome of the request, success or error, ends with hideLoading, so the indicator
        // is always cleared.
        showLoading()

        MposApiProvider.getApi().getTradeSummary(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy<ResponseInfo<PagingBean<TradeDetailBean>>>())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        // Only the first summary record is used. An empty list binds a default
                        // TradeDetailBean so the fields are reset, while a non-success result
                        // leaves the current values in place.
                        if (t.data.datas.size > 0)
                            bindTradeSummary(t.data.datas[0])
                        else
                            bindTradeSummary(TradeDetailBean())
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    /**
     * Builds the date range and page number, then either replaces or appends the adapter's data
     * depending on model.
     */
    fun loadTradeDetails(model: RefreshMode) {
        val params = HashMap<String, Any>()
        params["pageIndex"] = pageIndex
        params["pageSize"] = 10
        // Any rangeType other than 1 with a non-empty timeRange is treated as a yyyyMM month. The
        // parse throws ParseException if the text does not fit that pattern.
        if (rangeType == 1) {
            params["startDate"] = timeRange
            params["endDate"] = timeRange
        } else if (timeRange.isNotEmpty()) {
            val dateFormat = SimpleDateFormat("yyyyMMdd")
            val startDate = dateFormat.parse(timeRange + "01")
            val calendar = Calendar.getInstance()
            calendar.time = startDate
            val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            // calendar[y, m] = d calls Calendar.set(y, m, d). For "202402" the last day is 29, so
            // endDate becomes "20240229"; resetting the day to 1 then gives startDate "20240201".
            calendar[calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)] = lastDay
            params["endDate"] = dateFormat.format(calendar.time)
            calendar[calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)] = 1
            params["startDate"] = dateFormat.format(calendar.time)
        }

        // Both refresh modes restart at page 1, but only PulltoRefresh shows the loading
        // indicator.
        when (model) {
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                params["pageIndex"] = pageIndex
                showLoading()
            }
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                params["pageIndex"] = pageIndex
            }
            RefreshMode.LoadMore -> {
                // pageIndex is raised before the request and is rolled back on failure, so a
                // failed page is asked for again by the next load-more.
                pageIndex++
                params["pageIndex"] = pageIndex
            }
        }

        MposApiProvider.getApi().getTradeDetails(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy<ResponseInfo<PagingBean<MerchantTradeDetail>>>())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    // This is called before isSuccessResult is checked, so it runs for every
                    // response that is delivered.
                    handleRefreshMode(model, true, null)
                    if (t.isSuccessResult) {
                        val merchantTradeDetails = t.data.datas
                        // Refreshed on each successful page so that onLoadMoreRequested knows when
                        // everything has been loaded.
                        totalCount = t.data.totalCount
                        when (model) {
                            RefreshMode.PulltoRefresh, RefreshMode.NoPullToRefresh -> mMerchantTradeDetailAdapter.setNewData(
                                merchantTradeDetails
                            )
                            // Appending is posted to the RecyclerView's message queue. If
                            // recyclerView is null, nothing is appended and loadMoreComplete is
                            // not called.
                            RefreshMode.LoadMore -> recyclerView?.post {
                                mMerchantTradeDetailAdapter.addData(merchantTradeDetails)
                                mMerchantTradeDetailAdapter.loadMoreComplete()
                            }
                        }
                    } else if (model == RefreshMode.LoadMore) {
                        pageIndex--
                        mMerchantTradeDetailAdapter.loadMoreFail()
                    }
                }

                override fun onError(e: Throwable) {
                    // The error path rolls back a load-more page in the same way as a non-success
                    // result.
                    handleRefreshMode(model, false, null)
                    if (model == RefreshMode.LoadMore) {
                        pageIndex--
                        mMerchantTradeDetailAdapter.loadMoreFail()
                    }
                    // The no-network layout replaces the empty view only when the device reports
                    // no network. Other errors leave the current empty view as it is.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        mMerchantTradeDetailAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_net, null)
                    }
                }
            })
    }

    /**
     * The first block fills the plain views. The second block writes the bean's nvip fields into
     * the tvSvip views. Counts get the suffix 笔, and each !! throws if the layout lacks that id.
     */
    private fun bindTradeSummary(bean: TradeDetailBean) {
        findViewByIdCached<TextView>(R.id.tvNonQrTradeAmt)!!.text = CommonUtil.formatYuanSuffixLong(bean.nonQrTradeAmt)
        findViewByIdCached<TextView>(R.id.tvNonQrCreditTradeAmt)!!.text = CommonUtil.formatYuanSuffixLong(bean.nonQrCreditTradeAmt)
        findViewByIdCached<TextView>(R.id.tvNonQrDebitTradeAmt)!!.text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitTradeAmt)
        findViewByIdCached<TextView>(R.id.tvNonQrDebitCapTradeAmt)!!.text = CommonUtil.formatYuanSuffixLong(bean.nonQrDebitCapTradeAmt)
        findViewByIdCached<TextView>(R.id.tvNonQrDebitCapTradeNum)!!.text = "${bean.nonQrDebitCapTradeNum}笔"
        findViewByIdCached<TextView>(R.id.tvQrTradeAmt)!!.text = CommonUtil.formatYuanSuffixLong(bean.qrTradeAmt)

        findViewByIdCached<TextView>(R.id.tvSvipNonQrTradeAmt)!!.text = CommonUtil.formatYuanSuffixLong(bean.nvipNonQrTradeAmt)
        findViewByIdCached<TextView>(R.id.tvSvipNonQrCreditTradeAmt)!!.text = CommonUtil.formatYuanSuffixLong(bean.nvipNonQrCreditTradeAmt)
        findViewByIdCached<TextView>(R.id.tvSvipNonQrDebitTradeAmt)!!.text = CommonUtil.formatYuanSuffixLong(bean.nvipNonQrDebitTradeAmt)
        findViewByIdCached<TextView>(R.id.tvSvipNonQrDebitCapTradeAmt)!!.text = CommonUtil.formatYuanSuffixLong(bean.nvipNonQrDebitCapTradeAmt)
        findViewByIdCached<TextView>(R.id.tvSvipNonQrDebitCapTradeNum)!!.text = "${bean.nvipNonQrDebitCapTradeNum}笔"
        findViewByIdCached<TextView>(R.id.tvSvipQrTradeAmt)!!.text = CommonUtil.formatYuanSuffixLong(bean.nvipQrTradeAmt)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before init, since init looks up views from it.
        setContentView(R.layout.swtmpos_activity_trade_detail)
        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

    private fun init() {
        // Missing string extras become empty strings and missing ints become 0.
        timeRange = intent.getStringExtra("timeRange") ?: ""
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        buddyNo = intent.getStringExtra("buddyNo") ?: ""
        // Only range types 1 and 2 set the title; for any other value tvTime keeps its layout
        // text.
        when (rangeType) {
            1 -> findViewByIdCached<TextView>(R.id.tvTime)!!.text =
                "${DateUtil.convertDateFormat(timeRange, "yyyyMMdd", "yyyy-MM-dd")} ${EarningTypes.getEarningNames()[50]}交易明细"
            2 -> findViewByIdCached<TextView>(R.id.tvTime)!!.text =
                "${DateUtil.convertDateFormat(timeRange, "yyyyMM", "yyyy-MM")} ${EarningTypes.getEarningNames()[50]}交易明细"
        }
        //底部RV 配置
        recyclerView = findViewById(R.id.id_bottom_shrink_rv)
        containerView = findViewById(R.id.id_bottom_shrink_contanier)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        mMerchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        recyclerView?.adapter = mMerchantTradeDetailAdapter
        // Registers this activity, so scrolling to the end calls onLoadMoreRequested.
        mMerchantTradeDetailAdapter.setOnLoadMoreListener(this, recyclerView)
        requestTradeSummary()
        // For other trade types only the summary is fetched, and the detail container keeps its
        // layout visibility.
        if (tradeType == 0) {
            loadTradeDetails(RefreshMode.NoPullToRefresh)
            containerView?.visibility = View.VISIBLE
        }
    }

    /**
     * With totalCount 23 and 10 rows per page, pages 1 to 3 bring the size to 23, so the next call
     * ends paging. Before the first response arrives, totalCount is 0, so any call ends paging
     * right away.
     */
    override fun onLoadMoreRequested() {
        if (mMerchantTradeDetailAdapter.data.size >= totalCount) {
            recyclerView?.post { mMerchantTradeDetailAdapter.loadMoreEnd() }
        } else {
            loadTradeDetails(RefreshMode.LoadMore)
        }
    }

    // Looks a view up once and keeps it by id for later calls
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewByIdCached(id: Int): T? {
        // A null result is stored but still counts as a miss, so the id is looked up again on the
        // next call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache[id] = view
        }
        // The cast is unchecked here, so asking for the wrong T fails with ClassCastException
        // where the result is used.
        return view as T?
    }
}
