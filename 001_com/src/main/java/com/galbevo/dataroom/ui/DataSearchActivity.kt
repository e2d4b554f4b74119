/*
 * Search screen: a query goes out only on an explicit search, results fill one list, and later
 * pages load on scroll, with pull-to-refresh turned off. search resets to page 1 and replaces the
 * list; onLoadMore compares the rows shown with the server's totalCount and either stops or asks
 * for the next page. pageIndex moves forward before a page request and back if that page fails, so
 * a retry asks for the same page again.
 */
package com.galbevo.dataroom.ui

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.dataroom.R
import com.galbevo.dataroom.adapter.DataRoomAdapter
import com.galbevo.dataroom.entity.DataBean
import com.galbevo.dataroom.net.DataRoomApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.dataroom_activity_data_search.*
import org.jetbrains.anko.startActivity

/**
 * 资料搜索：按标题搜索全部资料
 */
class DataSearchActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener {

    private val dataRoomAdapter by lazy { DataRoomAdapter() }
    private var pageIndex = 1
    /**
     * Zero until the first reply, so a load-more before any search finds 0 >= 0 and only marks no
     * more data.
     */
    private var totalCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dataroom_activity_data_search)
        setStatusBarColor2(R.color.common_bg_white, true)

        rvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvList.adapter = dataRoomAdapter
        dataRoomAdapter.setOnItemClickListener { adapter, _, position ->
            val dataBean = adapter.data[position] as DataBean
            startActivity<DataDetailActivity>("" to dataBean.id)
        }
        // Only load-more is on; a new query comes from search, not from a pull.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener(this)
        ll_back.setOnClickListener { finish() }
        tvSearch.setOnClickListener { search() }
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            // Runs for every editor action, search or not, and returning false lets the editor's
            // own handling run as well.
            hideKeyboard(this)
            false
        }
    }

    private fun search() {
        // Blank or spaces-only input shows a toast and sends nothing.
        if (etSearch.text.toString().trim().isEmpty()) {
            ToastUtil.showShort("请输入搜索内容")
            return
        }
        // A new search starts again at page 1, and its reply replaces the list rather than adding
        // to it.
        pageIndex = 1
        showLoading()
        loadData(RefreshMode.NoPullToRefresh)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example with pageSize 10 and totalCount 23: pages 1 to 3 bring 10, 10 and 3 rows, so at
        // 23 rows the next pull marks no more data instead of asking for page 4.
        if (dataRoomAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(RefreshMode.LoadMore)
        }
    }

    private fun loadData(mode: RefreshMode) {
        val requestParamsMap = HashMap<String, Any?>()
        // Read from the field on every call, so load-more pages also use whatever text is there at
        // that moment.
        requestParamsMap["searchMsg"] = etSearch.text.toString().trim()
        requestParamsMap["pageIndex"] = pageIndex
        requestParamsMap["pageSize"] = 10
        DataRoomApiProvider.getService().queryDocList(EncryptedRequestBuilder.buildRequestBody(requestParamsMap))
            .request(this, object : BaseObserver<ResponseInfo<PagingBean<DataBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<DataBean>>) {
                    // Ends the refresh or load animation before the result is checked, so it stops
                    // on a failed result too.
                    handleRefreshMode(mode, true, refreshLayout)
                    if (t.isSuccessResult) {
                        totalCount = t.data.totalCount
                        if (mode == RefreshMode.LoadMore) {
                            dataRoomAdapter.addData(t.data.datas)
                        } else {
                            // Clears a no-more flag that an earlier search may have set, so the
                            // new results can page again.
                            refreshLayout.setNoMoreData(false)
                            dataRoomAdapter.setNewData(t.data.datas)
                        }
                    } else if (mode == RefreshMode.LoadMore && pageIndex > 1) {
                        // A failed page moves the counter back, for example from 3 to 2, so the
                        // next load-more asks for page 3 again; page 1 is never moved back.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    // The same rollback when the request itself fails, before the base observer
                    // reports the error.
                    if (mode == RefreshMode.LoadMore && pageIndex > 1) pageIndex--
                    handleRefreshMode(mode, false, refreshLayout)
                    super.onError(e)
                }
            })
    }
}
