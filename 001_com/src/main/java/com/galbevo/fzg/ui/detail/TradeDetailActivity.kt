/*
 * Shows the trade summary for one day or month taken from the intent, and when tradeType is 0 it
 * also shows a paged list of per-merchant trade details in a bottom panel. init reads the extras,
 * wires both lists and starts loadSummary and loadDetails. Choosing an entry in the date-range
 * popup stores it in merYear and reruns both requests. Both requests build their parameters from
 * the shared fields rangeType, timeRange and merYear, encrypt them, run on an IO thread and
 * deliver results on the main thread until the activity is destroyed. Paging state is kept in
 * pageIndex and totalCount.
 */
package com.galbevo.fzg.ui.detail

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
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
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.fzg.R
import com.galbevo.fzg.adapter.FzgTradeDetailAdapter
import com.galbevo.fzg.adapter.MerchantTradeDetailAdapter
import com.galbevo.fzg.entity.MerchantTradeDetail
import com.galbevo.fzg.entity.TradeDetailBean
import com.galbevo.fzg.net.FzgApiProvider
import com.galbevo.pos.widget.InNetSelectPopup
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fzg_activity_trade_detail.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

/**
 * Callers pass timeRange, rangeType, tradeType and buddyNo as extras; init reads them, and missing
 * strings become "" while missing ints become 0.
 */
@Route(path = "/fzg/tradeDetail")
class TradeDetailActivity : BaseActivity<BasePresenter>(),
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * 1 means a single day, with timeRange as yyyyMMdd. 2 means a month, with timeRange as yyyyMM.
     * Any other value sends no date bounds to the summary request.
     */
    private var rangeType: Int = 0
    private var tradeType: Int = 0
    /**
     * Row total reported by the last successful detail response; onLoadMoreRequested compares it
     * with the loaded row count.
     */
    private var totalCount: Int = 0
    private lateinit var mMerchantTradeDetailAdapter: MerchantTradeDetailAdapter
    private var shrinkRecyclerView: RecyclerView? = null
    private var shrinkContainer: View? = null
    private var timeRange = ""
    private var buddyNo = ""
    /**
     * One-based page number of the last detail page requested.
     */
    private var pageIndex = 1
    private val tradeDetailAdapter: FzgTradeDetailAdapter by lazy { FzgTradeDetailAdapter() }
    private val dateRangeDialog: InNetSelectPopup by lazy { InNetSelectPopup(this) }
    /**
     * "0" means no filter: both requests leave merYear out of their parameters while it holds "0".
     */
    private var merYear = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fzg_activity_trade_detail)
        setupNavigationBar(true, "交易明细")
        setStatusBarColor2(R.color.common_nav_black, false)
        init()
    }

    /**
     * Sends queryType, tradeType and, when set, merYear and buddyNo, then replaces all summary
     * rows with the returned datas. If the result is not successful, the old rows stay. The
     * loading indicator is hidden on both the success and error paths.
     */
    private fun loadSummary() {
        val map = HashMap<String, Any>(20)
        map["queryType"] = rangeType
        map["tradeType"] = tradeType
        if ("0" != merYear) {
            map["merYear"] = merYear
        }
        if (!TextUtils.isEmpty(buddyNo)) {
            map["buddyNo"] = buddyNo
        }

        when (rangeType) {
            1 -> {
                map["startDate"] = timeRange
                map["endDate"] = timeRange
            }
            2 -> {
                // For a month, the start is the timeRange yyyyMM followed by 01, and
                // DateUtil.getMonthLastDay supplies the end from that same first-day string.
                map["startDate"] = timeRange + "01"
                map["endDate"] = DateUtil.getMonthLastDay(timeRange + "01")
            }
        }
        //请求汇总接口
        showLoading()
        FzgApiProvider.getApi().queryTradeSummary(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeDetailBean>>>() {

                override fun onNext(t: ResponseInfo<PagingBean<TradeDetailBean>>) {
                    hideLoading()
                    if (t.isSuccessResult) {
                        tradeDetailAdapter.setNewData(t.data.datas)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading()
                }
            })
    }

    /**
     * Requests one page of ten merchant rows. Unlike loadSummary, it sends neither tradeType nor
     * buddyNo. The mode decides the page number, whether the list is replaced or appended to, and
     * whether a loading indicator is shown.
     */
    fun loadDetails(model: RefreshMode) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        if ("0" != merYear) {
            map["merYear"] = merYear
        }

        if (rangeType == 1) {
            map["startDate"] = timeRange
            map["endDate"] = timeRange
        } else if (timeRange.isNotEmpty()) {
            val dateFormat = SimpleDateFormat("yyyyMMdd")
            val date = dateFormat.parse(timeRange + "01")
            val calendar = Calendar.getInstance()
            calendar.time = date

            val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            calendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], lastDay)

            val endDate = dateFormat.format(calendar.time)
            map["endDate"] = endDate

            calendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], 1)
            val startDate = dateFormat.format(calendar.time)
            map["startDate"] = startDate
        }

        // The pageIndex put into the map above is overwritten here. Both refresh modes restart at
        // page 1, and only NoPullToRefresh shows the loading indicator.
        when (model) {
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
                // pageIndex is advanced before the result arrives and is rolled back when it fails, so
                // after a failed load-more the next request asks for the same page again.
                pageIndex++
                map["pageIndex"] = pageIndex
            }
        }

        FzgApiProvider.getApi().queryTradeDetails(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {

                override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    // handleRefreshMode runs before the result flag is checked, so it is told the
                    // request completed even when isSuccessResult is false.
                    handleRefreshMode(model, true, null)
                    if (t.isSuccessResult) {
                        val details = t.data.datas
                        // The total from the server is stored before the rows are applied.
                        totalCount = t.data.totalCount

                        when (model) {
                            RefreshMode.NoPullToRefresh, RefreshMode.PulltoRefresh -> {
                                mMerchantTradeDetailAdapter.setNewData(details)
                            }
                            RefreshMode.LoadMore -> {
                                // Appending is posted to the RecyclerView's queue, and
                                // loadMoreComplete runs only after the rows are added. If the
                                // RecyclerView is null, nothing is appended.
                                getShrinkRecyclerView()?.post {
                                    mMerchantTradeDetailAdapter.addData(details)
                                    mMerchantTradeDetailAdapter.loadMoreComplete()
                                }
                            }
                        }
                    } else if (model == RefreshMode.LoadMore) {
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
                    // The no-network empty view is set only on the error path, and only when
                    // connectivity is actually missing.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        mMerchantTradeDetailAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
                    }
                }
            })
    }

    /**
     * Null until init has looked up id_bottom_shrink_rv.
     */
    fun getShrinkRecyclerView(): RecyclerView? {
        return shrinkRecyclerView
    }

    private fun init() {
        timeRange = intent.getStringExtra("timeRange") ?: ""
        rangeType = intent.getIntExtra("rangeType", 0)
        tradeType = intent.getIntExtra("tradeType", 0)
        buddyNo = intent.getStringExtra("buddyNo") ?: ""

        when (rangeType) {
            1 -> {
                // The yyyyMMdd day is shown as yyyy-MM-dd, followed by entry 75 of
                // EarningTypes.getEarningNames() and a fixed suffix. A rangeType of 0 leaves
                // tvTime unchanged.
                tvTime.text = "${DateUtil.convertDateFormat(timeRange, "yyyyMMdd", "yyyy-MM-dd")} ${EarningTypes.getEarningNames()[75]}交易明细"
            }
            2 -> {
                tvTime.text = "${DateUtil.convertDateFormat(timeRange, "yyyyMM", "yyyy-MM")} ${EarningTypes.getEarningNames()[75]}交易明细"
            }
        }

        shrinkRecyclerView = findViewById(R.id.id_bottom_shrink_rv)
        shrinkContainer = findViewById(R.id.id_bottom_shrink_contanier)

        shrinkRecyclerView?.layoutManager = LinearLayoutManager(this)
        mMerchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        shrinkRecyclerView?.adapter = mMerchantTradeDetailAdapter
        // Binds load-more to the bottom list, so scrolling to its end calls onLoadMoreRequested on
        // this activity.
        mMerchantTradeDetailAdapter.setOnLoadMoreListener(this, shrinkRecyclerView)

        //请求汇总 和 明细
        loadSummary()
        // Only tradeType 0 loads details and shows the bottom panel. The llIncome bottom margin is
        // raised to the dp_140 dimension, and its layout params are changed in place.
        if (tradeType == 0) {
            loadDetails(RefreshMode.NoPullToRefresh)
            shrinkContainer?.visibility = View.VISIBLE

            val llWallet = findViewById<LinearLayout>(R.id.llIncome)
            val walletLayoutParams = llWallet.layoutParams as FrameLayout.LayoutParams
            walletLayoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_140)
        }

        rvTradeList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvTradeList.adapter = tradeDetailAdapter

        // A transparent 8dp divider acts only as spacing between summary rows.
        rvTradeList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).size(resources.getDimension(R.dimen.dp_8).toInt()).color(ContextCompat.getColor(this, R.color.transparent)).build())

        //判断是否今天
        if (DateUtil.formatNow("yyyyMMdd") == timeRange) {
            // The tip appears only when timeRange equals today's date in yyyyMMdd form, which can
            // only happen for a day range.
            llTip.visibility = View.VISIBLE
        }

        llInNetTime.setOnClickListener {
            // The popup hands back a value and its label. The value becomes the merYear filter,
            // and both lists are reloaded from page 1.
            dateRangeDialog.show(true, llInNetTime) { value, text ->
                merYear = value

                tvInNetTime.text = text
                loadSummary()
                //请求交易明细
                loadDetails(RefreshMode.NoPullToRefresh)

            }
        }
    }

    override fun onLoadMoreRequested() {
        // Ends paging once the loaded rows reach totalCount. For example, with 23 rows in total
        // and 10 per page, page 3 brings the list to 23, so the next request ends paging. While
        // totalCount is still 0, any request ends paging immediately.
        if (mMerchantTradeDetailAdapter.data.size >= totalCount) shrinkRecyclerView?.post { mMerchantTradeDetailAdapter.loadMoreEnd() }
        else loadDetails(RefreshMode.LoadMore)
    }

    /**
     * Replaces the panel reference that init otherwise takes from id_bottom_shrink_contanier.
     */
    fun setContainerView(containerView: View?) {
        shrinkContainer = containerView
    }
}
