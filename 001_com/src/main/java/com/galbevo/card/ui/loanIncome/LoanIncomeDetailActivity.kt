/*
 * Shows a paged list of loan profit detail rows for the single day passed in the "time" extra
 * (yyyyMMdd), labelled with the "profitName" extra. Pull-to-refresh resets pageIndex to 1 and
 * replaces the list. Load-more increments pageIndex and appends rows until the adapter holds
 * totalCount rows. pageIndex and totalCount are shared between the listeners and the response
 * callback. A failed load-more rolls pageIndex back, so the next attempt asks for the same page
 * again.
 */
package com.galbevo.card.ui.loanIncome

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.card.R
import com.galbevo.card.adapter.LoanProfitDetailAdapter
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.card_activity_loan_income_detail.*

/**
 * 各项贷款收益详情
 */
class LoanIncomeDetailActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    private var date: String? = null

    private var profitName = ""

    private lateinit var mAdapter: LoanProfitDetailAdapter

    private var pageIndex = 1

    // Set only by a successful refresh; while it is still 0, a load-more reports that there is no
    // more data.
    private var totalCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_activity_loan_income_detail)

        date = intent.getStringExtra("time")
        profitName = intent.getStringExtra("profitName")?: ""
        setupNavigationBar(true, "${profitName}日明细")
        setStatusBarColor2(R.color.common_bg_white, true)

        init()
    }

    fun init() {
        tvTime.text = "${DateUtil.convertDateFormat(date, "yyyyMMdd", "yyyy年MM月dd日")} ${profitName}详情"

        rvList.layoutManager = LinearLayoutManager(this)
        mAdapter = LoanProfitDetailAdapter()
        rvList.adapter = mAdapter

        // Both listeners are registered before autoRefresh, so the automatic refresh reaches
        // onRefresh and sends the first request.
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.autoRefresh()
    }

    /**
     * 刷新数据
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        requestData(0)
    }

    /**
     * 加载更多数据
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalCount 65 and pages of 30, 60 rows are below 65 after two pages, so page 3 is
        // requested; once all 65 rows are held, loading stops.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex ++
            requestData(1)
        }
    }

    // refreshMode 0 means refresh (replace the rows) and 1 means load-more (append); it is also
    // passed to setRefreshState.
    fun requestData(refreshMode: Int) {
        val paramsMap = HashMap<String, Any>()
        paramsMap["pageIndex"] = pageIndex
        paramsMap["pageSize"] = 30
        // The start and end dates are the same, so the query covers one day; a missing date is
        // sent as an empty string.
        paramsMap["startDate"] = date?:""
        paramsMap["endDate"] = date?:""

        val requestBody = EncryptedRequestBuilder.buildRequestBody(paramsMap)
        CardNetManager.getCardApi().getLoanProfitDetailList(requestBody)
                .request(this, object : BaseObserver<ResponseInfo<PagingBean<CardProfitDetailBean>>>() {
                    override fun onNext(t: ResponseInfo<PagingBean<CardProfitDetailBean>>) {
                        // The refresh state is finished before the result is checked, so the
                        // indicator also closes on an unsuccessful response.
                        setRefreshState(refreshMode, true, refreshLayout)
                        if (t.isSuccessResult()) {
                            if (refreshMode == 0) {
                                totalCount = t.data.totalCount
                                mAdapter.setNewData(t.data.datas)
                                // The empty view is attached on each successful refresh, after the
                                // new rows are set.
                                mAdapter.setEmptyView(View.inflate(getActivityContext(), R.layout.common_no_data, null))
                            } else {
                                mAdapter.addData(t.data.datas)
                            }
                        } else if (refreshMode != 0 && pageIndex > 1) {
                            pageIndex--
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (refreshMode != 0 && pageIndex > 1) pageIndex--
                        setRefreshState(refreshMode, false, refreshLayout)
                    }
                })
    }
}
