/*
 * Lists one merchant's trade records for a single day or a whole month, as chosen by intent
 * extras, in pages of 10 with pull-to-refresh and load-more. init shows the date heading, sets up
 * the list and calls autoRefresh, which leads to onRefresh. onRefresh and onLoadMore set the
 * shared pageIndex and call loadData. The callbacks of loadData replace or append adapter data on
 * the main thread, and step pageIndex back when a load-more fails.
 */
package com.galbevo.bpos.ui.merchant

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.bpos.R
import com.galbevo.bpos.adapter.MerchantTradeDetailAdapter
import com.galbevo.bpos.entity.MerchantTradeDetail
import com.galbevo.bpos.net.BposApiHolder
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.NetworkUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.bpos_activity_merchant_trade_detail.*
import java.text.SimpleDateFormat
import java.util.Calendar

class MerchantTradeDetailActivity : BaseActivity<BasePresenter>(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Expected as yyyyMMdd text: the heading slices positions 0-4, 4-6 and 6-8, and month mode
     * parses it with that pattern.
     */
    private lateinit var tradeDate: String
    /**
     * Record count from the last successful response; onLoadMore compares it with the adapter's
     * size to decide when paging stops.
     */
    private var totalCount = 0
    private lateinit var merchantTradeDetailAdapter: MerchantTradeDetailAdapter
    /**
     * 1 is a single day and 2 a whole month; any other value shows no heading and is queried as a
     * month by loadData.
     */
    private var tradeType = 1
    private var pageIndex = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bpos_activity_merchant_trade_detail)
        setupNavigationBar(true, "交易详情")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    private fun init() {
        tradeDate = intent.getStringExtra("tradeDate") ?: ""
        tradeType = intent.getIntExtra("type", 1)
        if (tradeType == 1) {
            tvTradeTime.text = "${tradeDate.substring(0, 4)}年${tradeDate.substring(4,6)}月${tradeDate.substring(6,8)}日"
        } else if (tradeType == 2) {
            tvTradeTime.text = "${tradeDate.substring(0, 4)}年${tradeDate.substring(4,6)}月"
        }
        merchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = merchantTradeDetailAdapter
        val colorDivider = R.color.common_line
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
            .margin(DensityUtil.dp2px(15f), 0)
            .color(ContextCompat.getColor(activityContext, colorDivider))
            .build())
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Triggers onRefresh, which loads the first page; nothing else starts the initial load.
        refreshLayout.autoRefresh()
    }

    /**
     * refreshType 0 replaces the list with the first page and 1 appends the next one; the observer
     * captures it, so each response is applied the way its request was made.
     */
    private fun loadData(refreshType: Int) {
        val params = HashMap<String, Any>()
        params["pageIndex"] = pageIndex
        params["pageSize"] = 10
        if (tradeType == 1) {
            params["startDate"] = tradeDate
            params["endDate"] = tradeDate
        } else {
            // Query the whole month: from its first day to its last day
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
            val date = simpleDateFormat.parse(tradeDate)
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Days in tradeDate's month, such as 30 for a 30-day month or 29 for a leap-year
            // February.
            val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            // Moves to the last day, so endDate for a 30-day month ends in 30.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), maxDay)
            params["endDate"] = simpleDateFormat.format(calendar.time)
            // Back to day 1 of the same month, which gives startDate.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)
            params["startDate"] = simpleDateFormat.format(calendar.time)
        }
        // The request is subscribed on an IO thread and its results are delivered on the main
        // thread, so the callbacks below may update views.
        BposApiHolder.getApi().getMerchantTradeDetail(EncryptedRequestBuilder.buildRequestBody(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    setRefreshState(refreshType, true, refreshLayout)
                    if (t.isSuccessResult()) {
                        val recordsList = t.data.datas
                        totalCount = t.data.totalCount
                        if (refreshType == 0) {
                            merchantTradeDetailAdapter.setNewData(recordsList)
                            // Set only after a refresh, so the no-data layout appears when the
                            // first page comes back empty.
                            merchantTradeDetailAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_data, null)
                        } else {
                            merchantTradeDetailAdapter.addData(recordsList)
                        }
                    } else if (refreshType == 1) {
                        // Undoes the increment made by onLoadMore, so the next load-more asks for
                        // the same page again.
                        pageIndex--
                    }
                }

                override fun onError(t: Throwable) {
                    setRefreshState(refreshType, false, refreshLayout)
                    if (refreshType == 1) {
                        pageIndex--
                    }
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        merchantTradeDetailAdapter.emptyView = View.inflate(activityContext, R.layout.common_no_net, null)
                    }
                }
            })
    }

    /**
     * Example with totalCount 25 and 10 per page: after two pages the adapter holds 20, which is
     * under 25, so page 3 loads; at 25 items paging is switched off. pageIndex is raised before
     * the check in both branches.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex ++
        if (merchantTradeDetailAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadData(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }
}
