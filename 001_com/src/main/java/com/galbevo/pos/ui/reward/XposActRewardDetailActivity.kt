/*
 * Lists activation reward details for one product type and one activation day, page by page. init
 * reads the product type and the day from the intent, and shows the day as a date. It then wires
 * the list and the refresh listeners, and starts an automatic refresh. Refresh loads page 1 and
 * replaces the list. Load-more appends the next page until the loaded count reaches the server's
 * totalCount. Every request carries productType, paging, a fixed merchantType and the activation
 * date.
 */
package com.galbevo.pos.ui.reward

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.pos.R
import com.galbevo.pos.adapter.ActRewardDetailListAdapter
import com.galbevo.pos.entity.ActRewardDetailBean
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_activity_act_reward_detail.*

class XposActRewardDetailActivity : BaseActivity<BasePresenter>(), OnRefreshListener, OnLoadMoreListener {

    // Created in init; load-more reads its data size, so init must run first.
    private lateinit var mAdapter: ActRewardDetailListAdapter
    private var pageIndex = 1
    private val pageSize = 10
    // Updated only when a refresh response arrives. While it is 0, load-more immediately reports
    // no more data.
    private var totalCount = 0
    // Expected in yyyyMMdd form. Null when the extra is absent, which makes the `!!` in loadData
    // throw.
    private var activateDate: String? = null
    // Nullable, but init always assigns it, with 0 as the default, before any load can run.
    private var productType: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_act_reward_detail)
        setupNavigationBar(true, "激活奖励明细")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    private fun init() {
        productType = intent.getIntExtra("productType", 0)
        activateDate = intent.getStringExtra("activateDate")
        // For example, "20240315" is shown as "2024年03月15日".
        tvTime.text = DateUtil.convertDateFormat(activateDate, "yyyyMMdd", "yyyy年MM月dd日")

        rvList.layoutManager = LinearLayoutManager(this)
        mAdapter = ActRewardDetailListAdapter()
        rvList.adapter = mAdapter

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Calls onRefresh through the listener registered above, which fetches page 1.
        refreshLayout.autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example with totalCount 12: one page of 10 is loaded, so page 2 is requested; once 12
        // items are loaded, the end is marked.
        if (mAdapter.data.size >= this.totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // pageIndex is raised before the request and is lowered again on error, so a failed page
            // is requested again next time.
            pageIndex++
            loadData(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 means a refresh always starts from the first page, whatever load-more
        // reached.
        pageIndex = 1
        loadData(0)
    }

    // loadType: 0 replaces the list, 1 appends the next page
    private fun loadData(loadType: Int) {
        val paramsMap = HashMap<String, Any>()
        paramsMap["productType"] = productType!!
        paramsMap["pageIndex"] = pageIndex
        paramsMap["pageSize"] = pageSize
        // Sent as the constant 1 on every request.
        paramsMap["merchantType"] = 1
        paramsMap["activateDate"] = activateDate!!

        val requestBody = EncryptedRequestBuilder.buildRequestBody(paramsMap)
        PosApiProvider.getApi().queryActRewardDetail(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilDestroy())
            .map(ResponseCheckFunction())
            .subscribe(object : BaseObserver<ResponseInfo<PagingBean<ActRewardDetailBean>>>() {

                override fun onNext(t: ResponseInfo<PagingBean<ActRewardDetailBean>>) {
                    // The loading state is ended before the success check, so it never stays
                    // spinning after a response.
                    setRefreshState(loadType, true, refreshLayout)
                    if (t.isSuccessResult()) {
                        if (loadType == 0) {
                            // Only a refresh updates the total that onLoadMore compares against.
                            totalCount = t.data.totalCount
                            mAdapter.setNewData(t.data.datas)
                            // Shows the no-data layout if the refreshed list is empty.
                            mAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                        } else {
                            // Appends the new page after the existing items; totalCount stays as
                            // set by the last refresh.
                            mAdapter.addData(t.data.datas)
                        }
                    } else if (loadType == 1) pageIndex--
                }

                override fun onError(e: Throwable) {
                    // Rolls back the page increment made in onLoadMore, so a retry asks for the
                    // same page.
                    if (loadType == 1) pageIndex--
                    setRefreshState(loadType, false, refreshLayout)
                }
            })
    }
}
