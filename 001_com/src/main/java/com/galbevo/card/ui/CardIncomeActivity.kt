/*
 * Shows the user's reward records as a paged list with pull-to-refresh and load-more. A refresh
 * sets pageIndex to 1, requests that page and replaces the adapter's data. A load-more advances
 * pageIndex, requests the next page and appends it, and stops once the adapter holds totalCount
 * items. The listener callbacks and the response observer share pageIndex and totalCount.
 */
package com.galbevo.card.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.card.R
import com.galbevo.card.adapter.CardRewardListAdapter
import com.galbevo.card.entity.CardRewardBean
import com.galbevo.card.net.CardNetManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.DensityUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.card_activity_card_income.*

//收益查询页面
class CardIncomeActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener{
    // Assigned in init; onLoadMore reads mAdapter.data, so init must run before any load-more.
    private lateinit var mAdapter: CardRewardListAdapter
    // Total record count from the server, overwritten by each successful response; until then it
    // is 0, so an early load-more sees size >= 0 and marks no more data.
    private var totalCount = 0
    // 1-based number of the page sent with the next request.
    private var pageIndex = 1
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalCount 14 and 6 per page, 12 items after two pages is below 14, so page 3 is
        // requested; after it 14 >= 14 ends loading.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // pageIndex is advanced before the request and rolled back when it fails, so a failed
            // page is requested again on the next load-more.
            pageIndex++
            loadRecords(1)
        }
    }

    // loadType: 0 = refresh, 1 = load more
    private fun loadRecords(loadType: Int) {
        // Each request sends the current pageIndex and a fixed page size of 6.
        val paramsMap = HashMap<String, Any>()
        paramsMap["pageIndex"] = pageIndex
        paramsMap["pageSize"] = 6
        CardNetManager.getCardApi().getCardRewardList(EncryptedRequestBuilder.buildRequestBody(paramsMap))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilDestroy())
            .map(ResponseCheckFunction()).subscribe(object : BaseObserver<ResponseInfo<PagingBean<CardRewardBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<CardRewardBean>>) {
                    // The request is reported as finished to setRefreshState before
                    // isSuccessResult is checked, so a non-success result also counts as
                    // completed.
                    setRefreshState(loadType, true, refreshLayout)
                    if (t.isSuccessResult){
                        val list = t.data.datas
                        totalCount = t.data.totalCount
                        if (loadType == 0) {
                            // A refresh replaces the list and sets the no-data layout, which the
                            // adapter uses when the list is empty.
                            mAdapter.setNewData(list)
                            mAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                        } else {
                            mAdapter.addData(list)
                        }
                    } else if (loadType == 1 && pageIndex > 1) {
                        // The rollback applies only to load-more, and the pageIndex > 1 check
                        // keeps it from going below 1.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    // A failed request gets the same rollback and is then reported with false.
                    if (loadType == 1 && pageIndex > 1) pageIndex--
                    setRefreshState(loadType, false, refreshLayout)
                }

            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Every refresh starts again from the first page, whatever was loaded before.
        pageIndex = 1
        loadRecords(0)
    }

    private fun init() {
        rvList.layoutManager = LinearLayoutManager(this)
        // Divider is 0.5dp thick, inset 50dp on the left and 0 on the right.
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(activityContext).run {
            color(ContextCompat.getColor(this@CardIncomeActivity,R.color.custom_line))
            margin(DensityUtil.dp2px(50f),DensityUtil.dp2px(0f))
            size(DensityUtil.dp2px(.5f))
            build()
        })
        mAdapter = CardRewardListAdapter()
        rvList.adapter = mAdapter
        // Starts the first load; the refresh listener then sets page 1 and replaces the data.
        refreshLayout.autoRefresh()
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_activity_card_income)
        setStatusBarColor2(R.color.common_bg_white, true)
        setupNavigationBar(true, "收益查询")
        init()
    }
}
