/*
 * Base activity for a paged list inside a pull-to-refresh layout. onCreate wires up the list and
 * the refresh layout, then calls initView. setAdapter has to run after those lookups, because it
 * uses rvList, and before any load-more, because mAdapter is lateinit. Refresh resets the page to
 * 1 and calls loadData(0). Load-more moves to the next page and calls loadData(1). The subclass
 * passes an ActivityPageCallback with the same page type to its request. That callback replaces or
 * appends the rows, records the total, and rolls the page back on failure.
 */
package com.galbevo.commonbase.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.R
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

abstract class LoadMoreActivity<T : BasePresenter, K> : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    //当前页
    private var pageIndex: Int = 1

    //总条数
    private var totalCount: Int = 0

    lateinit var mAdapter: BaseQuickAdapter<K, BaseViewHolder>
    private lateinit var rvList: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout

    protected abstract fun loadData(pageType: Int)

    protected abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_load_more)
        rvList = findViewById(R.id.rvList)
        refreshLayout = findViewById(R.id.refreshLayout)
        rvList.layoutManager = LinearLayoutManager(getActivityContext())
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        initView()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // totalCount only changes after a successful refresh, so it stays 0 until then and
        // load-more reports no more data. Example: with totalCount 45 and 40 rows shown, one more
        // page is loaded; with 45 rows shown, loading stops.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // The page number is raised before loadData reads it through getPageIndex, and the
            // callback lowers it again if the request fails.
            pageIndex++
            loadData(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting the page before loadData(0) makes the request ask for page 1, whatever page
        // had been reached.
        pageIndex = 1
        loadData(0)
    }

    fun setAdapter(adapter: BaseQuickAdapter<K, BaseViewHolder>) {
        this.mAdapter = adapter
        rvList.adapter = adapter
    }

    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
    }

    fun getPageIndex(): Int = pageIndex

    fun getRefreshLayout(): SmartRefreshLayout = refreshLayout

    fun getAdapter(): BaseQuickAdapter<K, BaseViewHolder> = mAdapter

    inner class ActivityPageCallback(private var pageType: Int) : BaseObserver<ResponseInfo<PagingBean<K>>>() {
        override fun onNext(t: ResponseInfo<PagingBean<K>>) {
            // setRefreshState gets true for every delivered response, including one whose
            // isSuccessResult is false. Only onError passes false.
            setRefreshState(pageType, true, getRefreshLayout())
            hideLoading()
            if (t.isSuccessResult()) {
                if (pageType == 0) {
                    setTotalCount(t.data.totalCount)
                    // A refresh replaces the whole list. The adapter's empty view then covers the
                    // case where datas is empty.
                    getAdapter().setNewData(t.data.datas)
                    getAdapter().setEmptyView(View.inflate(getActivityContext(), R.layout.common_no_data, null))
                } else {
                    // Load-more appends, so rows from earlier pages stay in place. totalCount
                    // keeps the value from the last refresh.
                    getAdapter().addData(t.data.datas)
                }
            } else if (pageType == 1 && pageIndex > 1) {
                pageIndex--
            }
        }

        override fun onError(e: Throwable) {
            setRefreshState(pageType, false, getRefreshLayout())
            hideLoading()
            // A thrown error rolls the page back in the same way as a rejected response.
            if (pageType == 1 && pageIndex > 1) pageIndex--
        }
    }
}
