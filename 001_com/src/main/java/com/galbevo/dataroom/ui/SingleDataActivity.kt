/*
 * Lists the documents of one bizType taken from the launching intent, with pull-to-refresh and
 * paged load-more over the same request. autoRefresh in onCreate fires onRefresh, which fetches
 * the first page, so there is no separate first load. A refresh resets to page 1 and replaces the
 * list, load-more appends the next page until the rows shown reach the server's totalCount, and a
 * failed page moves pageIndex back.
 */
package com.galbevo.dataroom.ui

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
import com.galbevo.dataroom.R
import com.galbevo.dataroom.adapter.DataRoomSingleAdapter
import com.galbevo.dataroom.entity.DataBean
import com.galbevo.dataroom.net.DataRoomApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.dataroom_activity_single_data.*
import org.jetbrains.anko.startActivity

/**
 * 单类资料：顶部图标对应的一类资料 (iconType 即资料的 bizType)
 */
class SingleDataActivity : BaseActivity<BasePresenter>(), OnRefreshListener, OnLoadMoreListener {

    private val dataAdapter by lazy { DataRoomSingleAdapter() }
    private var bizType = 0
    private var pageIndex = 1
    private var totalCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dataroom_activity_single_data)
        // A missing extra gives 0, which is sent as bizType as it is.
        bizType = intent.getIntExtra("iconType", 0)
        // A missing name gives an empty title rather than null.
        setupNavigationBar(true, intent.getStringExtra("iconName") ?: "")
        setStatusBarColor2(R.color.common_bg_white, true)

        rvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvList.adapter = dataAdapter
        dataAdapter.setOnItemClickListener { adapter, _, position ->
            val dataBean = adapter.data[position] as DataBean
            startActivity<DataDetailActivity>("" to dataBean.id)
        }
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Starts the first load through onRefresh, with the refresh animation shown.
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Back to page 1; loadData in PulltoRefresh mode replaces the list through setNewData.
        pageIndex = 1
        loadData(RefreshMode.PulltoRefresh)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Nothing more is asked for once the adapter holds totalCount rows; for example totalCount
        // 15 with pageSize 10 stops after page 2 adds its 5 rows.
        if (dataAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(RefreshMode.LoadMore)
        }
    }

    private fun loadData(mode: RefreshMode) {
        val requestParamsMap = HashMap<String, Any?>()
        // The request filters by type only, with no search text, unlike the search screen.
        requestParamsMap["bizType"] = bizType
        requestParamsMap["pageIndex"] = pageIndex
        requestParamsMap["pageSize"] = 10
        DataRoomApiProvider.getService().queryDocList(EncryptedRequestBuilder.buildRequestBody(requestParamsMap))
            .request(this, object : BaseObserver<ResponseInfo<PagingBean<DataBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<DataBean>>) {
                    handleRefreshMode(mode, true, refreshLayout)
                    if (t.isSuccessResult) {
                        totalCount = t.data.totalCount
                        // Every mode other than LoadMore replaces the list, so a refresh drops the
                        // pages loaded before.
                        if (mode == RefreshMode.LoadMore) dataAdapter.addData(t.data.datas) else dataAdapter.setNewData(t.data.datas)
                    } else if (mode == RefreshMode.LoadMore && pageIndex > 1) {
                        // Undoes the advance made in onLoadMore, so the same page is asked for
                        // next time; page 1 is never moved back.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    // The same rollback when the request itself fails; then the refresh state ends
                    // and the base observer handles the error.
                    if (mode == RefreshMode.LoadMore && pageIndex > 1) pageIndex--
                    handleRefreshMode(mode, false, refreshLayout)
                    super.onError(e)
                }
            })
    }
}
