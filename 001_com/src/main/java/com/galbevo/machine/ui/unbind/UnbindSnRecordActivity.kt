/*
 * Shows the user's unbind requests as a paged list driven by a pull-to-refresh layout. autoRefresh
 * on start triggers onRefresh, which loads page 1 and replaces the adapter data. Each load-more
 * requests the next page of 10 and appends it. totalCount from the last successful response stops
 * load-more once the adapter holds that many rows. pageIndex is shared between the two paths.
 */
package com.galbevo.machine.ui.unbind

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.machine.R
import com.galbevo.machine.adapter.UnBindSnRecordAdapter
import com.galbevo.machine.entity.UnbindRecord
import com.galbevo.machine.net.MachineApiHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.machine_activity_unbind_sn_record.*

class UnbindSnRecordActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    // 1-based number of the page last requested.
    private var pageIndex = 1
    // Total number of records from the latest successful response. It stays 0 until the first one
    // arrives, so a load-more with an empty adapter stops at once, because 0 >= 0.
    private var totalCount = 0
    private lateinit var mAdapter: UnBindSnRecordAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_unbind_sn_record)
        setupNavigationBar(true, "申请解绑记录")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }

    private fun initView() {
        rvList.layoutManager = LinearLayoutManager(this)
        mAdapter = UnBindSnRecordAdapter()
        rvList.adapter = mAdapter
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Starts the first load through onRefresh, so the initial data uses the same path as a
        // manual pull.
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(RefreshMode.PulltoRefresh)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalCount 23, the adapter holds 20 rows after two pages, so page 3 is loaded. Once
        // it holds 23, no more data is reported and no request is sent.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
            return
        }
        loadData(RefreshMode.LoadMore)
    }

    // pageIndex moves before the request and is rolled back when a load-more request fails, so the
    // next attempt asks for the same page again.
    private fun loadData(model: RefreshMode) {
        when (model) {
            RefreshMode.PulltoRefresh -> pageIndex = 1
            RefreshMode.LoadMore -> pageIndex += 1
            else -> {
            }
        }

        val map: HashMap<String, Any> = HashMap()
        map["pageIndex"] = pageIndex
        // With 10 per page, a totalCount of 23 needs pages 1, 2 and 3.
        map["pageSize"] = 10
        MachineApiHolder.getMachineApi().getUnbindSnRecord(EncryptedRequestBuilder.buildRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<UnbindRecord>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<UnbindRecord>>) {
                        // The refresh or load state is finished before the result is inspected, so
                        // the spinner also stops for a result that is not successful.
                        handleRefreshMode(model, true, refreshLayout)
                        if (t.isSuccessResult()) {
                            totalCount = t.data.totalCount
                            when (model) {
                                // A refresh replaces the list with page 1, while a load-more
                                // appends the new page after the existing rows.
                                RefreshMode.PulltoRefresh -> mAdapter.setNewData(t.data.datas)
                                RefreshMode.LoadMore -> mAdapter.addData(t.data.datas)
                                else -> {}
                            }
                        } else if (model == RefreshMode.LoadMore) pageIndex -= 1

                    }

                    override fun onError(e: Throwable) {
                        // The page is rolled back before the load state is closed and before the
                        // base observer's error handling runs.
                        if (model == RefreshMode.LoadMore) pageIndex -= 1
                        handleRefreshMode(model, false, refreshLayout)
                        super.onError(e)
                    }
                })
    }
}
