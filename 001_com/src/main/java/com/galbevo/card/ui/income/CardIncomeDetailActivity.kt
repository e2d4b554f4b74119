/*
 * Lists the reward details for one day, paged 30 at a time into a RecyclerView inside a
 * SmartRefreshLayout. The day comes from the "time" extra and is sent as both startDate and
 * endDate. onRefresh resets to page 1 and calls loadData(0), which replaces the list and records
 * totalCount. onLoadMore either marks the end or advances pageIndex and calls loadData(1), which
 * appends. pageIndex is the single page cursor shared by both paths.
 */
package com.galbevo.card.ui.income

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galbevo.card.R
import com.galbevo.card.adapter.CardProfitDetailAdapter
import com.galbevo.card.entity.CardProfitDetailBean
import com.galbevo.card.net.CardNetManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class CardIncomeDetailActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener,
    OnRefreshListener {

    private var startDate: String? = null
    private lateinit var mAdapter: CardProfitDetailAdapter
    /**
     * 1-based page number sent in the request. It is incremented before a load-more and
     * decremented back if that load fails.
     */
    private var pageIndex = 1
    /**
     * Server-side total from the last successful refresh; onLoadMore compares the loaded item
     * count with it.
     */
    private var totalCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_activity_card_income_detail)
        setupNavigationBar(true, "核卡奖励日明细")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }

    private fun init() {
        startDate = intent.getStringExtra("time")
        findViewById<TextView>(R.id.tvTime).text = DateUtil.convertDateFormat(
            startDate, "yyyyMMdd", "yyyy年MM月dd日",
        ) + " 办卡核卡奖励详情"
        findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(this@CardIncomeDetailActivity)
            mAdapter = CardProfitDetailAdapter()
            adapter = mAdapter
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener(this@CardIncomeDetailActivity)
            setOnLoadMoreListener(this@CardIncomeDetailActivity)
            // autoRefresh triggers onRefresh through the listener set just above, which issues the
            // first request.
            autoRefresh()
        }
    }

    private fun loadData(type: Int) {
        val paramsMap = HashMap<String, Any>()
        paramsMap["pageIndex"] = pageIndex
        paramsMap["pageSize"] = 30
        // A missing extra is sent as an empty string for both dates.
        paramsMap["startDate"] = startDate ?: ""
        paramsMap["endDate"] = startDate ?: ""
        CardNetManager.getCardApi().queryCardProfitDetail(EncryptedRequestBuilder.buildRequestBody(paramsMap)).request(
            this,
            object : BaseObserver<ResponseInfo<PagingBean<CardProfitDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<CardProfitDetailBean>>) {
                    // setRefreshState is passed success whenever a response arrives, even when the
                    // result flag is false.
                    setRefreshState(type, true, findViewById<SmartRefreshLayout>(R.id.refreshLayout))
                    if (t.isSuccessResult) {
                        if (type == 0) {
                            totalCount = t.data.totalCount
                            mAdapter.setNewData(t.data.datas)
                            // The empty view is attached only after a successful refresh.
                            mAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                        } else {
                            mAdapter.addData(t.data.datas)
                        }
                    } else if (type == 1 && pageIndex > 1) {
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (type == 1 && pageIndex > 1) pageIndex--
                    setRefreshState(type, false, findViewById<SmartRefreshLayout>(R.id.refreshLayout))
                }
            })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with totalCount 45, a refresh gives 30 items, so page 2 is loaded. After that,
        // 45 >= 45 and the layout is told there is no more data.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }
}
