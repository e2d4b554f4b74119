/*
 * Shows the user's own SN adjustment requests as a pull-to-refresh list loaded ten rows per page.
 * A refresh resets pageIndex to 1 and replaces the adapter's data. A load-more raises pageIndex
 * and appends, unless the adapter already holds totalCount rows from the last response. When a
 * load-more fails, either through a failed result or an error, pageIndex steps back so the next
 * attempt asks for the same page again.
 */
package com.galbevo.machine.ui.adjustSn

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.machine.R
import com.galbevo.machine.adapter.AdjustSnDetailAdapter
import com.galbevo.machine.entity.AdjustSnDetail
import com.galbevo.machine.net.MachineApiHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.machine_activity_adjust_sn_record.*

/**
 * SN调整记录：自己提交的调整申请，按页加载
 */
class AdjustSnRecordctivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    // Page number sent as pageIndex. It starts at 1, is reset by onRefresh and is raised before
    // each load-more.
    private var pageIndex = 1
    // Server total from the last successful page. Until the first answer it is 0, so a load-more
    // at that point reports no more data.
    private var totalCount = 0
    private lateinit var mAdapter: AdjustSnDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_adjust_sn_record)
        setupNavigationBar(true, "调整记录")
        setStatusBarColor2(R.color.common_bg_white, true)
        rvList.layoutManager = LinearLayoutManager(this)
        mAdapter = AdjustSnDetailAdapter()
        rvList.adapter = mAdapter
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(RefreshMode.PulltoRefresh)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with 30 in total and 30 shown, it stops here without a request; with 20 shown,
        // it asks for page 3.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
            return
        }
        pageIndex++
        loadData(RefreshMode.LoadMore)
    }

    private fun loadData(model: RefreshMode) {
        val map: HashMap<String, Any> = HashMap()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        MachineApiHolder.getMachineApi().getSnAdjustList(EncryptedRequestBuilder.buildRequestBody(map))
                .request(this, object : BaseObserver<ResponseInfo<PagingBean<AdjustSnDetail>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<AdjustSnDetail>>) {
                        handleRefreshMode(model, true, refreshLayout)
                        if (t.isSuccessResult) {
                            totalCount = t.data.totalCount
                            // Only a load-more appends; a pull-to-refresh result replaces the list
                            // and drops the older pages.
                            if (model == RefreshMode.LoadMore) mAdapter.addData(t.data.datas) else mAdapter.setNewData(t.data.datas)
                        } else if (model == RefreshMode.LoadMore) pageIndex--
                    }

                    override fun onError(e: Throwable) {
                        handleRefreshMode(model, false, refreshLayout)
                        // Undoes the increment from onLoadMore so that the failed page is
                        // requested again.
                        if (model == RefreshMode.LoadMore) pageIndex--
                        super.onError(e)
                    }
                })
    }
}
