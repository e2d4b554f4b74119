/*
 * Shows a paged list of divide orders with pull-to-refresh and load-more, and lets the user open
 * an order's SN details or cancel its application after confirming. onCreate calls initView, which
 * sets up the dialog text, the adapter and both refresh listeners, then calls autoRefresh to reach
 * onRefresh and load page 1. loadOrderList sends pageIndex with a fixed pageSize of 20. Its result
 * replaces the list on refresh or is appended on load-more. pageIndex and totalCount are the
 * paging state shared by these methods, and a successful cancel reloads the list from page 1
 * through the same autoRefresh.
 */
package com.galbevo.machine.ui.machineStoreDivide

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.entity.TipMsgBean
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.TipDialog
import com.galbevo.machine.R
import com.galbevo.machine.adapter.DivideDetailAdapter
import com.galbevo.machine.entity.DivideOrderBean
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.widget.DivideSnPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.machine_activity_divide_detail.*
import java.util.HashMap

/**
 * 分仓审核详情
 */
class DivideDetailActivity : BaseActivity<BasePresenter>(), com.scwang.smartrefresh.layout.listener.OnRefreshListener,
    com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    /**
     * Set only from a successful page response, and compared with the adapter's item count to
     * decide whether load-more may fetch again.
     */
    private var totalCount = 0//总记录数
    /**
     * One-based page number sent to the server; onRefresh resets it to 1.
     */
    private var pageIndex: Int = 1
    /**
     * A single dialog instance is reused for every row. Its text is set once in showCancelTip.
     */
    private val tipDialog by lazy { TipDialog(this) }//取消调拨弹窗
    private val snDetailDialog by lazy { DivideSnPopup(this) }//SN详情
    private val divideAdapter by lazy { DivideDetailAdapter() }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with totalCount 45, pages 1 and 2 give 40 items, and 40 < 45 requests page 3.
        // After that page, 45 >= 45 stops loading.
        if (divideAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // The page is bumped before the request and is rolled back if that request fails.
            pageIndex++
            loadOrderList(RefreshMode.LoadMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Restarting at page 1 means the reply replaces the list instead of extending it.
        pageIndex = 1
        loadOrderList(RefreshMode.PulltoRefresh)
    }

    /**
     * 取消调拨申请
     */
    private fun cancelDivideOrder(recNo: String) {
        val map = HashMap<String, Any>()
        map["recNo"] = recNo
        // Loading is hidden in onNext whether or not the result is a success.
        showLoading()
        val observable = MachineApiHolder.getMachineApi().cancelDivideApply(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(this, object : BaseObserver<ResponseInfo<*>>(this) {
            override fun onNext(t: ResponseInfo<*>) {
                hideLoading()
                if (t.isSuccessResult()) {
                    // On success the list reloads from page 1 to show the cancelled order. On
                    // failure the list is left as it is.
                    refreshLayout.autoRefresh()
                }
            }
        })
    }

    /**
     * [loadType] 加载方式
     */
    private fun loadOrderList(loadType: RefreshMode) {
        val map = HashMap<String, Any>()
        map["pageIndex"] = pageIndex
        map["pageSize"] = 20
        val observable = MachineApiHolder.getMachineApi().getDivideOrderList(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<DivideOrderBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<DivideOrderBean>>) {
                // Runs with true for every reply received, even an unsuccessful result. onError
                // runs it with false instead.
                handleRefreshMode(loadType, true, refreshLayout)
                if (t.isSuccessResult()) {
                    totalCount = t.data.totalCount
                    if (loadType == RefreshMode.PulltoRefresh) {
                        // Refresh replaces all rows; load-more appends the new page after the
                        // existing ones.
                        divideAdapter.setNewData(t.data.datas)
                    } else if (loadType == RefreshMode.LoadMore) {
                        divideAdapter.addData(t.data.datas)
                    }
                } else if (loadType == RefreshMode.LoadMore) {
                    // An unsuccessful result counts as a failed load-more, just as an error does.
                    pageIndex--
                }
            }

            override fun onError(e: Throwable) {
                // The base observer's error handling runs before the refresh state and page are
                // adjusted.
                super.onError(e)
                handleRefreshMode(loadType, false, refreshLayout)
                if (loadType == RefreshMode.LoadMore) {
                    pageIndex--
                }
            }
        })
    }

    /**
     * 初始化取消调拨提示
     */
    private fun showCancelTip() {
        val bean = TipMsgBean()
        bean.tipTitle = "取消调拨"
        bean.tipContent = "是否取消本次分仓调拨申请？取消后该申请将立即失效。"
        bean.tipSure = "确认取消"
        bean.tipCancel = "我再想想"
        tipDialog.setTipMsg(bean)
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = divideAdapter
        // position indexes the adapter's current data, so each click acts on the row that was
        // tapped.
        divideAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as DivideOrderBean
            when (view.id) {
                R.id.llSnDetail -> {//sn详情
                    snDetailDialog.showSnDetail(bean.recNo)
                }
                R.id.tvCancel -> {//取消调拨
                    // The listener is replaced on every tap so that it captures this row's recNo.
                    // The shared dialog would otherwise cancel whichever row set it last.
                    tipDialog.setClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Only ll_sure sends the cancel request. Any other click in the dialog
                            // just closes it.
                            if (v?.id == R.id.ll_sure) {
                                cancelDivideOrder(bean.recNo)
                                tipDialog.dismiss()
                            } else {
                                tipDialog.dismiss()
                            }
                        }
                    })
                    tipDialog.showPopupWindow()
                }
            }
        }
    }

    fun initView() {
        showCancelTip()
        initRecyclerView()
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // The listeners are set before this call so the initial automatic refresh reaches
        // onRefresh.
        refreshLayout.autoRefresh()//启动刷新
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because rvList and refreshLayout resolve against
        // it.
        setContentView(R.layout.machine_activity_divide_detail)
        setupNavigationBar(true, "审核信息")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }
}
