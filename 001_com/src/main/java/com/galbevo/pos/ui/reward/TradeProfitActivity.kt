/*
 * Shows a paged list of trade profit entries for one product type, reachable through the
 * "/pos/tradeProfit" route. onCreate reads productType, which the title needs. init wires the
 * list, its divider and the refresh listeners, then autoRefresh triggers onRefresh to load page 1.
 * Pull-to-refresh resets pageIndex and replaces the list. Load-more compares the loaded count
 * against totalCount from the last refresh and either appends the next page or marks the end. Both
 * paths go through loadData, which sends an encrypted request and updates the adapter and the
 * refresh state.
 */
package com.galbevo.pos.ui.reward

import com.alibaba.android.arouter.facade.annotation.Route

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
import com.galbevo.pos.R
import com.galbevo.pos.adapter.TradeProfitAdapter
import com.galbevo.pos.entity.TradeProfitBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_activity_trade_proflit.*

@Route(path = "/pos/tradeProfit")
class TradeProfitActivity : BaseActivity<BasePresenter>(), OnRefreshListener, OnLoadMoreListener {

    // Assigned in init. onLoadMore reads its data, so init must run before any load-more callback.
    private lateinit var mAdapter: TradeProfitAdapter
    // 1-based page number sent to the server.
    private var pageIndex = 1
    private val pageSize = 10
    // Set only by a refresh response. Before the first refresh it is 0, so load-more at that point
    // sees 0 >= 0 and reports no more data.
    private var totalCount = 0
    // Read from the intent in onCreate, defaulting to 0, and used both as a name index and as a
    // request field.
    var productType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_trade_proflit)
        productType = intent.getIntExtra("productType", 0)
        setupNavigationBar(true, "交易分润-${EarningTypes.getEarningNames()[productType]}")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    private fun init() {
        rvList.layoutManager = LinearLayoutManager(this)
        mAdapter = TradeProfitAdapter()
        rvList.adapter = mAdapter
        rvList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .margin(DensityUtil.dp2px(15F), 0)
                .color(ContextCompat.getColor(this, R.color.common_line))
                .build()
        )

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Uses the listener set just above to run onRefresh, so the first page loads through the
        // same path as pull-to-refresh.
        refreshLayout.autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example with totalCount 25 and pageSize 10: after pages 1 and 2, 20 < 25, so page 3 is
        // fetched; once 25 items are loaded, no-more-data is set.
        if (mAdapter.data.size >= this.totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // pageIndex is raised before the request and is lowered again on error, so a failed page
            // is requested again on the next attempt.
            pageIndex++
            loadData(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    // loadType: 0 replaces the list, 1 appends the next page
    private fun loadData(loadType: Int) {
        val paramsMap = HashMap<String, Any>()
        paramsMap["productType"] = productType
        paramsMap["pageIndex"] = pageIndex
        paramsMap["pageSize"] = pageSize
        // Sent as the constant 1 on every request.
        paramsMap["queryType"] = 1

        val requestBody = EncryptedRequestBuilder.buildRequestBody(paramsMap)
        PosApiProvider.getApi().getTradeProfitList(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<TradeProfitBean>>>() {

                override fun onNext(t: ResponseInfo<PagingBean<TradeProfitBean>>) {
                    // The refresh or load-more state is closed before the result is checked, so
                    // the spinner stops even for a non-success result.
                    setRefreshState(loadType, true, refreshLayout)
                    if (t.isSuccessResult()) {
                        if (loadType == 0) {
                            // The total is taken only on a refresh, so appended pages do not
                            // change the load-more limit.
                            totalCount = t.data.totalCount
                            mAdapter.setNewData(t.data.datas)
                            // Set after the data so the no-data layout appears when the first page
                            // comes back empty.
                            mAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                        } else {
                            mAdapter.addData(t.data.datas)
                        }
                    } else if (loadType == 1) {
                        // A non-success result on load-more undoes the increment, the same way
                        // onError does.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    if (loadType == 1) {
                        pageIndex--
                    }
                    setRefreshState(loadType, false, refreshLayout)
                }
            })
    }
}
