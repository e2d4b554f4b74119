/*
 * Searches staff by name, with paging through load-more. A new search starts from the keyboard's
 * search action: doSearch reads the text field, stores it in searchKeyword, resets pageIndex to 1
 * and replaces the list. Load-more reuses searchKeyword, increments pageIndex and appends.
 * totalCount from the latest successful response decides when load-more ends. Tapping an item
 * opens the staff detail chart screen.
 */
package com.galbevo.helper.pos.ui.staff

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.MyStaffListAdapter
import com.galbevo.helper.pos.net.PosServiceProvider
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.pos_activity_search_staff.*
import org.jetbrains.anko.startActivity

/**
 * @desc 搜索伙伴
 */
class SearchStaffActivity : BaseActivity<BasePresenter>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * It is 0 before any search, so an early load-more request ends at once.
     */
    private var totalCount = 0
    private var pageIndex = 1
    /**
     * Keyword of the last accepted new search. Load-more pages reuse it.
     */
    private var searchKeyword = ""
    private lateinit var mAdapter: MyStaffListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_search_staff)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    private fun doSearch(mode: RefreshMode) {
        // For a new search the current field text is read. Load-more reads searchKeyword instead.
        val keyword = if (mode == RefreshMode.LoadMore) searchKeyword else etProblem!!.text.toString()
        // An empty keyword only shows a toast and sends no request. This also covers a load-more
        // before any search, when searchKeyword is still empty.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showLong("请输入搜索内容")
        } else {
            when (mode) {
                RefreshMode.NoPullToRefresh -> {
                    // A new search restarts at page 1 and stores the keyword for the pages that
                    // follow. The loading dialog is shown only here.
                    pageIndex = 1
                    searchKeyword = keyword
                    showLoading()
                }
                // LoadMore uses the keyword of the last new search, not the current text of the
                // field.
                RefreshMode.LoadMore -> pageIndex++
                else -> {
                }
            }
            val map = HashMap<String, Any>()
            map["pageIndex"] = pageIndex
            map["pageSize"] = 10
            // Filters by name. No sort order is sent, so the server's default order applies.
            map["buddyName"] = keyword
            val body = EncryptedRequestBuilder.buildRequestBody(map)
            val service = PosServiceProvider.getService()
                    .queryEmployeeList(body)
            service.request(this, object : BaseObserver<ResponseInfo<PagingBean<Staff>>>() {
                override fun onNext(response: ResponseInfo<PagingBean<Staff>>) {
                    // Called for both modes, even though only a new search showed the dialog.
                    hideLoading()
                    if (response.isSuccessResult()) {
                        totalCount = response.data.totalCount
                        when (mode) {
                            RefreshMode.NoPullToRefresh -> mAdapter.setNewData(response.data.datas)
                            RefreshMode.LoadMore -> rvList.post {
                                mAdapter.addData(response.data.datas)
                                mAdapter.loadMoreComplete()
                            }
                            else -> {
                            }
                        }
                    } else if (mode == RefreshMode.LoadMore) {
                        // An unsuccessful load-more undoes the increment. loadMoreFail lets the
                        // adapter offer a retry of the same page.
                        pageIndex--
                        mAdapter.loadMoreFail()
                    }
                }

                override fun onError(e: Throwable) {
                    // On a load-more error pageIndex goes back, so the page that failed is asked
                    // for again.
                    super.onError(e)
                    // Closes the dialog opened by a new search whose request failed.
                    hideLoading()
                    if (mode == RefreshMode.LoadMore) {
                        pageIndex--
                        mAdapter.loadMoreFail()
                    }
                }
            })
        }
    }

    private fun init() {

        // Only the IME search action starts a new search; other editor actions do nothing here.
        etProblem.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch(RefreshMode.NoPullToRefresh)
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            false
        }

        rvList.layoutManager = LinearLayoutManager(this)
        // Adds dividers 0.5dp high, inset 15dp on the left only.
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(activityContext)
                .margin(activityContext.resources.getDimension(R.dimen.dp_15).toInt(), 0)
                .size(activityContext.resources.getDimension(R.dimen.dp_0_5).toInt())
                .color(ContextCompat.getColor(activityContext, R.color.common_line))
                .build()
        )

        mAdapter = MyStaffListAdapter()
        rvList.adapter = mAdapter
        mAdapter.setOnLoadMoreListener(this, rvList)
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            startActivity<StaffDetailChartActivity>("staff" to item!!)
        }
    }

    fun onClick(v: View) {
        // The cancel view closes the screen.
        if (v.id == R.id.tv_cancel) {
            finish()
        }
    }

    override fun onLoadMoreRequested() {
        // For example, with totalCount 15, the first page gives 10 items, which is below 15, so
        // page 2 is requested. At 15 items the adapter shows the end.
        if (mAdapter.data.size >= totalCount) {
            rvList.post { mAdapter.loadMoreEnd() }
        } else {
            doSearch(RefreshMode.LoadMore)
        }
    }
}
