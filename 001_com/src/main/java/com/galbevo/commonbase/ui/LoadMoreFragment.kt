/*
 * Fragment version of the paged pull-to-refresh list. onViewCreated finds the list and the refresh
 * layout, attaches this fragment as both listeners, then calls initView. setAdapter has to run
 * after that, because it uses rvList, and before any load-more, because mAdapter is lateinit.
 * Refresh requests page 1 with loadData(0). Load-more raises the page and calls loadData(1). A
 * FragmentPageCallback created with the same page type fills the adapter, stores the total and
 * undoes the page raise on failure. An optional UiCallback is told when refresh or load-more
 * succeeds, and subclasses can read or override the page and total through the accessors.
 */
package com.galbevo.commonbase.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.R
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

abstract class LoadMoreFragment<T : BasePresenter, K> : BaseFragment<T>(), OnLoadMoreListener, OnRefreshListener {

    //当前页
    private var pageIndex: Int = 1

    //总条数
    private var totalCount: Int = 0

    lateinit var mAdapter: BaseQuickAdapter<K, BaseViewHolder>
    /**
     * Null is allowed. Every use goes through ?., so without a listener those calls are simply
     * skipped.
     */
    private var listener: UiCallback?=null
    private lateinit var rvList: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout


    protected abstract fun loadData(pageType: Int)

    protected abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_load_more, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList = view.findViewById(R.id.rvList)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        rvList.layoutManager = LinearLayoutManager(context)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        initView()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // totalCount is 0 until a refresh succeeds, so load-more does nothing but mark no more
        // data before then. Example: with 30 rows shown out of 100, page 2 is requested next.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // The page number is raised before loadData reads it and is rolled back when the page
            // fails.
            pageIndex++
            loadData(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Forcing page 1 before loadData(0) lets a refresh start over from any page, including one
        // set through setPageIndex.
        pageIndex = 1
        loadData(0)
    }

    fun setAdapter(adapter: BaseQuickAdapter<K, BaseViewHolder>) {
        this.mAdapter = adapter
        rvList.adapter = adapter
    }

    fun setListener(listener: UiCallback?) {
        this.listener = listener
    }


    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
    }

    fun getListener(): UiCallback? =listener

    fun getPageIndex(): Int = pageIndex

    /**
     * Writes the page directly. onLoadMore adds one to this value before the next request, and
     * onRefresh overwrites it with 1.
     */
    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    /**
     * Gives the total from the last successful refresh, or 0 before one.
     */
    fun getTotalCount2(): Int = totalCount

    fun getRefreshLayout(): SmartRefreshLayout = refreshLayout

    fun getRecyclerView(): RecyclerView = rvList

    fun getAdapter(): BaseQuickAdapter<K, BaseViewHolder> = mAdapter

    inner class FragmentPageCallback(private var pageType: Int) : BaseObserver<ResponseInfo<PagingBean<K>>>() {
        override fun onNext(t: ResponseInfo<PagingBean<K>>) {
            // Passes true for any delivered response, even one whose isSuccessResult is false.
            // Only onError passes false.
            setRefreshState(pageType, true, getRefreshLayout())
            hideLoading()
            if (t.isSuccessResult()) {
                if (pageType == 0) {
                    setTotalCount(t.data.totalCount)
                    getAdapter().setNewData(t.data.datas)
                    getAdapter().setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                    // hideLoading2 follows a successful refresh and showLoading2 a successful
                    // load-more. Neither is called when the response is rejected or an error is
                    // thrown.
                    getListener()?.hideLoading2()
                } else {
                    getAdapter().addData(t.data.datas)
                    getListener()?.showLoading2()
                }
            } else if (pageType == 1 && pageIndex > 1) {
                // A rejected load-more page steps pageIndex back, so the same page is requested
                // again on the next scroll. The > 1 check keeps it at 1 or above.
                pageIndex--
            }
        }

        override fun onError(e: Throwable) {
            setRefreshState(pageType, false, getRefreshLayout())
            hideLoading()
            // A thrown error undoes the page raise in the same way, but only for load-more.
            // Refresh already sits at page 1.
            if (pageType == 1 && pageIndex > 1) {
                pageIndex--
            }
        }
    }

}
