/*
 * Shows one day's reward records for a product type as a pull-to-refresh list, ten rows per page.
 * Like the traffic-fee detail screen, init reads the intent, wires the listeners and calls
 * autoRefresh. onRefresh reloads page 1 through loadData(0), and onLoadMore appends through
 * loadData(1) until the list size reaches totalCount. Unlike that screen, this one builds the Rx
 * chain itself before subscribing.
 */
package com.galbevo.helper.pos.ui.reward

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
import com.galbevo.helper.pos.R
import com.galbevo.helper.pos.adapter.ReachRewardDetailListAdapter
import com.galbevo.helper.pos.entity.ReachRewardDetailBean
import com.galbevo.helper.pos.net.PosServiceProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.helper_pos_activity_reach_reward_detail.*

class ReachRewardDetailActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    private var productType = 0
    // Must be present. loadData applies !! to it, so a missing inAccDate extra throws before any
    // request is sent.
    private var inAccDate: String? = null
    private lateinit var adapter: ReachRewardDetailListAdapter
    // With a totalCount of 23 and page size 10, pages 1 to 3 fill 23 rows. After that, onLoadMore
    // finds 23 >= 23 and sets no more data instead of raising pageIndex.
    private var pageIndex = 1
    private var totalCount = 0

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // The counter is bumped before the request; a failed load steps it back, so a retry
            // asks for the same page again.
            pageIndex++
            loadData(1)
        }
    }

    // mode 0 reloads the first page, 1 appends the next page
    private fun loadData(mode: Int) {
        val reqMap = hashMapOf<String, Any>()
        reqMap["productType"] = productType
        reqMap["pageIndex"] = pageIndex
        reqMap["pageSize"] = 10
        // Fixed at 1 for every query from this screen. The date is sent as a single inAccDate
        // field, not as a start/end range.
        reqMap["merchantType"] = 1
        reqMap["inAccDate"] = inAccDate!!
        // The request is subscribed on the io scheduler and observed on the main thread, so the
        // callbacks can touch the adapter and refreshLayout. It is composed with bindUntilDestroy
        // and mapped through ResponseCheckFunction before the observer is attached.
        PosServiceProvider.getService().queryStandardDetailReward(EncryptedRequestBuilder.buildRequestBody(reqMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy()).map(ResponseCheckFunction())
                .subscribe(object : BaseObserver<ResponseInfo<PagingBean<ReachRewardDetailBean>>>(){
            override fun onNext(t: ResponseInfo<PagingBean<ReachRewardDetailBean>>) {
                // setRefreshState gets true before the result check, even when isSuccessResult is
                // false.
                setRefreshState(mode, true, refreshLayout)
                if (t.isSuccessResult) {
                    if (mode == 0) {
                        // Only a first-page response updates totalCount and attaches the empty
                        // view.
                        totalCount = t.data.totalCount
                        adapter.setNewData(t.data.datas)
                        val activity = this@ReachRewardDetailActivity
                        activity.getActivityContext()
                        adapter.emptyView = View.inflate(activity, R.layout.common_no_data, null)
                    } else {
                        adapter.addData(t.data.datas)
                    }
                } else if (mode == 1) {
                    // A rejected append restores pageIndex, so the next pull asks for the same
                    // page again.
                    pageIndex--
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // pageIndex is restored before setRefreshState here, the reverse of the
                // traffic-fee screen. Either order leaves the counter at the last loaded page.
                if (mode == 1) pageIndex--
                setRefreshState(mode, false, refreshLayout)
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    private fun init() {
        productType = intent.getIntExtra("productType", 0)
        inAccDate = intent.getStringExtra("inAccDate")
        tvTime.text = "${DateUtil.convertDateFormat(inAccDate, "yyyyMMdd", "yyyy年MM月dd日")}  ${EarningTypes.getEarningNames()[productType]}达标奖励"
        rvList.layoutManager = LinearLayoutManager(this)
        adapter = ReachRewardDetailListAdapter()
        rvList.adapter = adapter
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Called last, after both listeners are set, so the first load comes through onRefresh.
        refreshLayout.autoRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.helper_pos_activity_reach_reward_detail)
        setupNavigationBar(true, "达标奖励明细")
        setStatusBarColor2(R.color.common_bg_white, true)
        init()
    }
}
