/*
 * Shows a paged list of trade details for either one day or one month, chosen by the intent's
 * tradeDate and type extras. init reads those extras, writes the date heading, sets up the list
 * and calls autoRefresh, and the refresh layout then calls onRefresh, which loads the first page.
 * A pull-up reaches onLoadMore for later pages. Both paths go through loadTradeDetail, which posts
 * pageIndex and a date range to queryTradeDetail and then either replaces or appends the adapter's
 * rows on the main thread. pageIndex, totalCount and the adapter are shared by these callbacks.
 */
package com.galbevo.ypos.ui.merchant

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.galbevo.ypos.R
import com.galbevo.ypos.adapter.MerchantTradeDetailAdapter
import com.galbevo.ypos.entity.MerchantTradeDetail
import com.galbevo.ypos.net.ApiClient
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.ypos_activity_merchant_trade_detail.*

class MerchantTradeDetailActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {
    private lateinit var mMerchantTradeDetailAdapter: MerchantTradeDetailAdapter
    // Expected as a yyyyMMdd string. Type 1 needs at least 8 characters for the heading, and any
    // type other than 1 is parsed as a full yyyyMMdd date in loadTradeDetail.
    private var mTradeDate = ""
    // One-based page number sent with each request; it is stepped back by one when a load-more
    // fails.
    private var pageIndex = 1
    private var tradeType = 1
    // Total row count from the latest successful response; onLoadMore compares the adapter's size
    // against it.
    private var totalCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ypos_activity_merchant_trade_detail)
        setupNavigationBar(true, "交易详情")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh always restarts at the first page, and loadTradeDetail(0) then replaces the
        // rows instead of appending them.
        pageIndex = 1
        loadTradeDetail(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex += 1
        // With 10 rows per page and totalCount 25, the pages hold 10, 20 and then 25 rows, so the
        // third pull-up is the first to stop here.
        if (mMerchantTradeDetailAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadTradeDetail(1)
        }
    }

    private fun init() {
        mTradeDate = intent.getStringExtra("tradeDate") ?: ""
        tradeType = intent.getIntExtra("type", 1)
        // Type 1 shows the year, month and day from characters 0-3, 4-5 and 6-7. Type 2 shows only
        // the year and month, and any other type leaves the heading unchanged.
        if (tradeType == 1) {
            tvTradeTime.text =
                "${mTradeDate.substring(0, 4)}年${mTradeDate.substring(4, 6)}月${mTradeDate.substring(6, 8)}日"
        } else if (tradeType == 2) {
            tvTradeTime.text = "${mTradeDate.substring(0, 4)}年${mTradeDate.substring(4, 6)}月"
        }
        mMerchantTradeDetailAdapter = MerchantTradeDetailAdapter()
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mMerchantTradeDetailAdapter
        rvList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .margin(DensityUtil.dp2px(15f), 0)
                .color(ContextCompat.getColor(activityContext, R.color.common_line))
                .build()
        )
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Starts the first load: the refresh layout calls back onRefresh, which runs
        // loadTradeDetail(0).
        refreshLayout.autoRefresh()
    }

    // loadMode: 0 = refresh, 1 = load more
    private fun loadTradeDetail(loadMode: Int) {
        val map = hashMapOf<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        // A daily query sends the same date as both ends of the range.
        if (tradeType == 1) {
            map["startDate"] = mTradeDate
            map["endDate"] = mTradeDate
        } else {
            // Query the whole month that contains the trade date
            val dateFormat = SimpleDateFormat("yyyyMMdd")
            val date = dateFormat.parse(mTradeDate)
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Number of days in the date's month. For example, a February in a leap year gives 29,
            // so endDate falls on the 29th.
            val actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), actualMaximum)
            val endDate = dateFormat.format(calendar.time)
            map["endDate"] = endDate
            // Setting only the day keeps the year and month, so the range runs from day 01 to the
            // last day. In a 30-day month, for example, that is 01 to 30.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)
            map["startDate"] = dateFormat.format(calendar.time)
        }
        ApiClient.getApi().queryTradeDetail(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MerchantTradeDetail>>) {
                    setRefreshState(loadMode, true, refreshLayout)
                    if (t.isSuccessResult()) {
                        val datas = t.data.datas
                        totalCount = t.data.totalCount
                        if (loadMode == 0) {
                            // A refresh replaces all rows. The empty view is set afterwards, so
                            // the no-data placeholder appears when the first page has no rows.
                            mMerchantTradeDetailAdapter.setNewData(datas)
                            mMerchantTradeDetailAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                        } else {
                            mMerchantTradeDetailAdapter.addData(datas)
                        }
                    } else if (loadMode == 1) {
                        // An unsuccessful load-more leaves that page unloaded, so the counter
                        // steps back and the next pull-up asks for the same page again.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    setRefreshState(loadMode, false, refreshLayout)
                    if (loadMode == 1) {
                        pageIndex--
                    }
                    // The no-network placeholder is swapped in only when the device is offline;
                    // other errors keep whatever view was there.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                        mMerchantTradeDetailAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_net, null))
                    }
                }
            })
    }
}
