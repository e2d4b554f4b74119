/*
 * A paged list of trade profit records for one product type, with pull-to-refresh and load-more.
 * productType comes from the intent and also picks the title from EarningTypes. A refresh resets
 * pageIndex to 1 and loads with loadType 0, which replaces the adapter data and stores totalCount.
 * A load-more raises pageIndex and loads with loadType 1, which appends. pageIndex, totalCount and
 * the adapter are shared between the listeners and the response callbacks. On a failed load-more
 * pageIndex is stepped back, so the same page is asked for again next time.
 */
package com.galbevo.mpos.ui.reward

import com.alibaba.android.arouter.facade.annotation.Route
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.mpos.R
import com.galbevo.mpos.adapter.MposTradeProfitAdapter
import com.galbevo.pos.entity.TradeProfitBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mpos_activity_trade_proflit.*
import java.util.HashMap

@Route(path = "/mpos/tradeProfit")
class MposTradeProfitActivity : BaseActivity<BasePresenter>(), OnRefreshListener, OnLoadMoreListener {
    /**
     * This is the 1-based number of the page most recently requested.
     */
    private var pageIndex: Int = 1
    private var productType: Int = 0
    /**
     * This is the server's total from the last refresh. onLoadMore compares the adapter size with
     * it to decide whether to stop paging.
     */
    private var totalCount: Int = 0

    @SuppressLint("CheckResult")
    fun loadTradeProfit(loadType: Int) {
        val map = HashMap<String, Any>()
        map["productType"] = productType
        map["pageIndex"] = pageIndex
        // For example, with a totalCount of 25 a refresh loads 10 rows and two load-mores reach 25
        // at pageIndex 3; the next onLoadMore then sets no more data and sends no request.
        map["pageSize"] = 10
        map["queryType"] = 1
        PosApiProvider.getApi().getTradeProfitList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeProfitBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<TradeProfitBean>>) {
                    // The refresh state is reported with true as soon as any response arrives,
                    // before isSuccessResult is checked.
                    setRefreshState(loadType, true, refreshLayout)
                    if (t.isSuccessResult) {
                        if (loadType == 0) {
                            totalCount = t.data.totalCount
                            mAdapter.setNewData(t.data.datas)
                            // The empty view is set again on every successful refresh, after the
                            // new data.
                            mAdapter.setEmptyView(View.inflate(getActivityContext(), R.layout.common_no_data, null))
                        } else {
                            mAdapter.addData(t.data.datas)
                        }
                    } else if (loadType != 0 && pageIndex > 1) {
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // On a failed load-more pageIndex is stepped back, so the next load-more
                    // retries this page rather than asking for the following one.
                    if (loadType != 0 && pageIndex > 1) {
                        pageIndex--
                    }
                    setRefreshState(loadType, false, refreshLayout)
                }
            })
    }

    private fun init() {
        rvList.layoutManager = LinearLayoutManager(this)
        mAdapter = MposTradeProfitAdapter()
        rvList.adapter = mAdapter
        val decoration = HorizontalDividerItemDecoration.Builder(this)
            .margin(DensityUtil.dp2px(15f), 0)
            .color(ContextCompat.getColor(this, R.color.common_line))
            .build()
        rvList.addItemDecoration(decoration)

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // autoRefresh goes through onRefresh, so the first page loads by the same path as a user
        // refresh.
        refreshLayout.autoRefresh()
    }

    /**
     * This is assigned in init and must exist before any refresh or load-more listener fires.
     */
    private lateinit var mAdapter: MposTradeProfitAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpos_activity_trade_proflit)
        // The value is used as an index into EarningTypes.getEarningNames(), so an out-of-range
        // extra fails here.
        productType = intent.getIntExtra("productType", 0)
        setupNavigationBar(true, "交易分润-${EarningTypes.getEarningNames()[productType]}")
        setStatusBarColor2(R.color.common_bg_white, true)

        init()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadTradeProfit(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Until the first refresh answers, totalCount is 0, so an early load-more finds 0 >= 0 and
        // sets no more data.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // The page number is raised before the request; loadTradeProfit lowers it again if the
            // load fails.
            pageIndex++
            loadTradeProfit(1)
        }
    }
}
