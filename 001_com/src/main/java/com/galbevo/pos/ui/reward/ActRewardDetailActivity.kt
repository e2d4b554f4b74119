/*
 * Shows a paged list of reward details for one product type and one date, both taken from the
 * intent. The flag extra picks the variant: 11 uses the SVIP upgrade endpoint and titles, and any
 * other value uses the activation reward ones. init reads the extras, sets up the list and starts
 * an automatic refresh. After that, onRefresh and onLoadMore call loadPage with mode 0 or 1, which
 * sends the page index and a page size of 30 and then replaces or appends the rows. The total
 * count stored on refresh decides when load-more stops.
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
import com.galbevo.commonbusiness.util.EarningTypes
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

/**
 * 激活奖励明细
 */
class ActRewardDetailActivity : BaseActivity<BasePresenter>() , OnLoadMoreListener, OnRefreshListener  {
    var productType: Int = 0
    var inAccDate: String? = null
    // Set only on a successful refresh (mode 0); load-more replies leave it unchanged.
    private var totalCount = 0
    // Read from the intent in init; it selects both the header text and the endpoint used in
    // loadPage.
    private var flag = 0
    private lateinit var mAdapter: ActRewardDetailListAdapter
    private var pageIndex: Int = 1

    fun init() {
        productType = intent.getIntExtra("productType", 0)
        inAccDate = intent.getStringExtra("inAccDate")
        flag = intent.getIntExtra("flag", 0)
        when (flag) {
            // 11：SVIP升级奖励
            11 -> {
                setupNavigationBar(true, "SVIP升级奖励")
                // The date extra is expected as yyyyMMdd and is shown in a year-month-day format,
                // followed by the earning name picked by productType.
                tvTime.text = DateUtil.convertDateFormat(inAccDate, "yyyyMMdd", "yyyy年MM月dd日") + "  " + EarningTypes.getEarningNames()[productType] + "-SVIP升级成功奖励"
            }
            else -> {
                setupNavigationBar(true, "激活奖励明细")
                tvTime.text = DateUtil.convertDateFormat(inAccDate, "yyyyMMdd", "yyyy年MM月dd日") + "  " + EarningTypes.getEarningNames()[productType] + "激活奖励"

            }
        }
        rvList.layoutManager = LinearLayoutManager(this@ActRewardDetailActivity)
        mAdapter = ActRewardDetailListAdapter()
        rvList.adapter = mAdapter
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // autoRefresh comes after the listeners are set, so the refresh it starts reaches
        // onRefresh and loads the first page.
        refreshLayout.autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example with 30 rows per page and a total of 75: with 30 or 60 rows loaded the next page
        // is requested, and with 75 the footer is marked as having no more data.
        if (mAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // The page is advanced before the request and restored on a request error, so a
            // failed load-more retries that page.
            pageIndex++
            loadPage(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadPage(0)
    }

    // Mode 0 means refresh (replace the rows and take the total), and mode 1 means load-more
    // (append the rows and give the page back on failure).
    private fun loadPage(mode: Int) {
        val map = HashMap<String, Any>()
        map["productType"] = productType
        map["pageIndex"] = pageIndex
        map["pageSize"] = 30
        map["merchantType"] = 1
        // inAccDate must come with the intent, because the !! throws NullPointerException if it is
        // missing.
        map["inAccDate"] = inAccDate!!
        when (flag) {
            11 -> {
                // The SVIP request sends the same date again as buyDate, on top of the shared
                // fields.
                map["buyDate"] = inAccDate!!
                PosApiProvider.getApi().querySvipRewardDetail(EncryptedRequestBuilder.buildRequestBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilDestroy())
                        .map(ResponseCheckFunction())
                        .subscribe(object : BaseObserver<ResponseInfo<PagingBean<ActRewardDetailBean>>>() {
                            override fun onNext(t: ResponseInfo<PagingBean<ActRewardDetailBean>>) {
                                // The refresh layout is passed to setRefreshState with success
                                // true for any reply, before its result code is checked.
                                setRefreshState(mode, true, refreshLayout)
                                if (t.isSuccessResult()) {
                                    // Only a refresh stores totalCount and sets the no-data view;
                                    // a load-more just appends.
                                    if (mode == 0) {
                                        totalCount = t.data.totalCount
                                        mAdapter.setNewData(t.data.datas)
                                        mAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                                    } else {
                                        mAdapter.addData(t.data.datas)
                                    }
                                } else if (mode == 1) pageIndex--
                            }
                            override fun onError(e: Throwable) {
                                // The base observer's own error handling runs first, and only then
                                // are the page index and the refresh layout dealt with.
                                super.onError(e)
                                if (mode == 1) pageIndex--
                                setRefreshState(mode, false, refreshLayout)
                            }
                        })
            }
            else -> {
                // Any flag other than 11 uses the activation reward endpoint with only the shared
                // fields; its reply handling matches the SVIP branch.
                PosApiProvider.getApi().queryActRewardDetail(EncryptedRequestBuilder.buildRequestBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilDestroy())
                        .map(ResponseCheckFunction())
                        .subscribe(object : BaseObserver<ResponseInfo<PagingBean<ActRewardDetailBean>>>() {
                            override fun onNext(t: ResponseInfo<PagingBean<ActRewardDetailBean>>) {
                                setRefreshState(mode, true, refreshLayout)
                                if (t.isSuccessResult()) {
                                    if (mode == 0) {
                                        totalCount = t.data.totalCount
                                        mAdapter.setNewData(t.data.datas)
                                        mAdapter.setEmptyView(View.inflate(activityContext, R.layout.common_no_data, null))
                                    } else {
                                        mAdapter.addData(t.data.datas)
                                    }
                                } else if (mode == 1) pageIndex--
                            }
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                if (mode == 1) pageIndex--
                                setRefreshState(mode, false, refreshLayout)
                            }
                        })
            }
        }
    }

    // The layout and status bar are set before init, which reads views from this layout and sets
    // the title bar itself.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_act_reward_detail)
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }
}
