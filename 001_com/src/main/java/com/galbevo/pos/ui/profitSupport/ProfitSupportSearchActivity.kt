/*
 * Searches profit-support records page by page and shows them in a pull-to-refresh list. A
 * keyboard search or a pull-to-refresh resets the page to 1 and replaces the list. A load-more
 * asks for the next page and appends it. Both paths go through one request method, which sends the
 * page index, a fixed page size of 10 and the trimmed search text. The total count from each
 * successful reply decides when load-more stops, and tapping a row opens the detail screen for
 * that record.
 */
package com.galbevo.pos.ui.profitSupport

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ProfitSupportAdapter
import com.galbevo.pos.entity.ApprovalPagingBean
import com.galbevo.pos.entity.ProfitSupportRecordBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.pos_activity_profit_support_search.*
import org.jetbrains.anko.intentFor

class ProfitSupportSearchActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Starts at 1 and is reset to 1 by each refresh or search.
     */
    private var mPageIndex: Int = 1
    /**
     * Server-reported total, updated by every successful reply and compared with the number of
     * loaded rows in onLoadMore.
     */
    private var mTotalCount = 0
    private val mAdapter by lazy { ProfitSupportAdapter() }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example with pages of 10 and a total of 25: after 10 or 20 rows the next page is
        // requested, and after 25 the footer is marked as having no more data.
        if(mAdapter.data.size >= mTotalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // The index is bumped before the request and rolled back on error, so a failed
            // load-more retries that page on the next attempt.
            mPageIndex++
            requestPage(RefreshMode.LoadMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPageIndex =1
        requestPage(RefreshMode.PulltoRefresh)
    }

    private fun requestPage(refreshMode: RefreshMode) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = mPageIndex
        map["pageSize"] = 10
        // The search text is read at request time, so a load-more sends whatever is in the box
        // then, not necessarily the text that loaded the first page.
        etSearch.text.toString().trim().let {
            map["searchMsg"] = it
        }

        PosApiProvider.getApi().queryProfitSupportList(EncryptedRequestBuilder.buildRequestBody(map)).request(this@ProfitSupportSearchActivity, object : BaseObserver<ResponseInfo<ApprovalPagingBean<ProfitSupportRecordBean>>>() {
            override fun onNext(t: ResponseInfo<ApprovalPagingBean<ProfitSupportRecordBean>>) {
                // The refresh layout is passed to handleRefreshMode with success true for any
                // reply that arrives, before its result code is checked.
                handleRefreshMode(refreshMode, true, refreshLayout)
                if(t.isSuccessResult()) {
                    val datas = t.data.datas
                    mTotalCount = t.data.totalCount
                    // A refresh or search replaces the rows and sets the no-data view, while a
                    // load-more only appends the new page.
                    if(refreshMode == RefreshMode.PulltoRefresh) {
                        mAdapter.setNewData(datas)
                        mAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                    } else {
                        mAdapter.addData(datas)
                    }
                } else if(refreshMode == RefreshMode.LoadMore) {
                    mPageIndex--
                }
            }

            override fun onError(e: Throwable) {
                if(refreshMode == RefreshMode.LoadMore) {
                    mPageIndex--
                }
                handleRefreshMode(refreshMode, false, refreshLayout)
            }
        })
    }

    private fun initView() {
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mAdapter

        rvList.addItemDecoration(
            HorizontalDividerItemDecoration
                .Builder(this)
                .size(resources.getDimension(R.dimen.dp_8).toInt())
                .color(ContextCompat.getColor(this, R.color.transparent))
                .build()
        )

        // Only the search action starts a query, but the keyboard is hidden for any action, and
        // returning false leaves the event unconsumed.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                mPageIndex = 1
                requestPage(RefreshMode.PulltoRefresh)
            }
            hideKeyboard(this@ProfitSupportSearchActivity)
            false
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as ProfitSupportRecordBean
            startActivity(intentFor<ApplyDetailActivity>().apply {
                putExtra("recNo", data.recNo)
            })
        }

        // Nothing loads until the user searches or pulls down, since no refresh is started here.
        refreshLayout.setOnRefreshListener(this@ProfitSupportSearchActivity)
        refreshLayout.setOnLoadMoreListener(this@ProfitSupportSearchActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_profit_support_search)
        setupNavigationBar(true, "分润扶持")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }
}
