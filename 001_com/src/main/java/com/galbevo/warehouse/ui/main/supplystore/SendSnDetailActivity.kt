/*
 * Shows the shipped serial-number rows for the order number passed in the launching intent, as a
 * list with pull-to-refresh and paged load-more. Both gestures go through loadPage, which sets
 * pageIndex by mode, requests 50 rows for recNo and either replaces or appends the adapter data.
 * totalCount from each successful reply decides when load-more stops asking for another page.
 */
package com.galbevo.warehouse.ui.main.supplystore

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.warehouse.R
import com.galbevo.warehouse.adapter.SupplySendSnAdapter
import com.galbevo.warehouse.entity.SendSnBean
import com.galbevo.warehouse.net.WarehouseApiProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class SendSnDetailActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Read from the "orderNo" intent extra and sent as "recNo" with every page request.
     */
    private var recNo = ""
    /**
     * One-based page number; it is reset to 1 on refresh and moved forward only by load-more.
     */
    private var pageIndex = 1
    /**
     * Total row count reported by the last successful reply; onLoadMore compares the loaded rows
     * against it.
     */
    private var totalCount = 0
    private val adapter by lazy { SupplySendSnAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.warehouse_activity_send_sn_detail)
        setupNavigationBar(true, "发货SN明细")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }

    fun initView() {
        recNo = intent.getStringExtra("orderNo") ?: ""
        setupRecyclerView()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        // Starts a refresh straight away, so the first page is loaded through onRefresh without a
        // separate initial call.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
    }

    override fun onRefresh(refreshLayout: RefreshLayout) = loadPage(RefreshMode.PulltoRefresh)

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Compares the adapter's row count minus one with the server's total; once that reaches
        // totalCount, no request is sent and the footer is marked as having no more data.
        if (adapter.data.size - 1 >= totalCount) {
            refreshLayout.setNoMoreData(true) // 没有数据了
        } else {
            loadPage(RefreshMode.LoadMore)
        }
    }

    private fun loadPage(mode: RefreshMode) {
        when (mode) {
            // LoadMore advances the page before the request; a failed request rolls pageIndex
            // back, so the next load asks for the same page.
            RefreshMode.LoadMore -> pageIndex++
            RefreshMode.PulltoRefresh -> pageIndex = 1
            else -> {
                // Any other mode starts from page 1 and also shows the full-screen loading
                // indicator.
                pageIndex = 1
                showLoading()
            }
        }
        val map = hashMapOf<String, Any>()
        map["recNo"] = recNo
        map["pageIndex"] = pageIndex
        map["pageSize"] = 50
        val disposable = WarehouseApiProvider.getApi().getSendSnList(EncryptedRequestBuilder.buildRequestBody(map))
        disposable.request(this, object : BaseObserver<ResponseInfo<PagingBean<SendSnBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<SendSnBean>>) {
                // Called before the success check, so the refresh or load-more state is handled
                // for failed results too.
                handleRefreshMode(mode, true, findViewById(R.id.refreshLayout))
                if (t.isSuccessResult()) {
                    totalCount = t.data.totalCount
                    when (mode) {
                        // Load-more appends the page to the rows already shown; every other mode
                        // replaces the list with this page.
                        RefreshMode.LoadMore -> adapter.addData(t.data.datas)
                        else -> adapter.setNewData(t.data.datas)
                    }
                } else if (mode == RefreshMode.LoadMore) pageIndex--
            }

            override fun onError(e: Throwable) {
                // The rollback is done before the base observer's error handling, so pageIndex is
                // already restored when that handling runs.
                if (mode == RefreshMode.LoadMore) pageIndex--
                handleRefreshMode(mode, true, findViewById(R.id.refreshLayout))
                super.onError(e)
            }
        })
    }
}
