/*
 * Shows the machines in one transfer as a paged three-column grid, using the MachineDetailBean
 * passed under the intent key "bean". initView reads the bean, fills the header texts, wires the
 * refresh layout to this activity and starts an automatic refresh. Refresh and load-more both go
 * through loadData. It keeps pageIndex in step with the pages the adapter holds and compares the
 * adapter's size with the server's totalCount to decide whether another page exists.
 */
package com.galbevo.jinlicard.ui.transferRecord

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.base.RefreshMode.NoPullToRefresh
import com.galbevo.commonbase.base.RefreshMode.LoadMore
import com.galbevo.commonbase.base.RefreshMode.PulltoRefresh
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.adapter.TransferRecordDetailAdapter
import com.galbevo.jinlicard.entity.MachineDetailBean
import com.galbevo.jinlicard.net.JinliApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.jinli_activity_transfer_record_detail.*
import java.util.HashMap

class TransferRecordDetailActivity : BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {
    /**
     * One-based page to request next. It is reset to 1 on refresh and rolled back when a load-more
     * request fails.
     */
    private var pageIndex = 1
    private val adapter by lazy { TransferRecordDetailAdapter() }
    /**
     * Total item count reported by the last successful response. It is zero until the first page
     * arrives.
     */
    private var totalCount = 0

    var machine: MachineDetailBean? = null


    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(PulltoRefresh)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Requests another page only while fewer items are shown than the server reported. For
        // example, totalCount 45 with 40 shown loads page 3, while 45 shown only closes the
        // load-more indicator.
        if (adapter.data.size < totalCount) {
            loadData(LoadMore)
        } else {
            refreshLayout.finishLoadMore(true)
        }
    }

    private fun loadData(mode: RefreshMode) {
        when (mode) {
            PulltoRefresh ->
                pageIndex = 1
            LoadMore -> pageIndex++
            NoPullToRefresh -> {
                pageIndex = 1
                showLoading()
            }
            else -> {
            }
        }

        val map = HashMap<String, Any>()
        // Missing bean fields fall back to 0 or empty strings, so the request is still sent when
        // no bean was passed.
        map["productType"] = machine?.productType ?: 0
        map["sn"] = machine?.sn ?: ""
        // The operation timestamp is cut from date-and-time form to the compact year-month-day
        // form sent as queryDate.
        map["queryDate"] = DateUtil.convertDateFormat(machine?.operateDate ?: "", "yyyy-MM-dd HH:mm:ss", "yyyyMMdd")
        map["transferBuddyNo"] = machine?.transferBuddyNo ?: ""
        map["pageIndex"] = pageIndex
        map["pageSize"] = 20

        val observable = JinliApiProvider.getService().getMachineTransferRecords(
            EncryptedRequestBuilder.buildRequestBody(map)
        )

        observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<MachineDetailBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<MachineDetailBean>>) {
                // Ends the refresh or load-more animation before the result is checked, so it
                // stops even when the server reports failure.
                handleRefreshMode(mode, true, refreshLayout)
                if (t.isSuccessResult) {
                    totalCount = t.data.totalCount
                    when (mode) {
                        // A first page replaces the list, and a later page is appended.
                        PulltoRefresh, NoPullToRefresh -> adapter.setNewData(t.data.datas)
                        LoadMore -> adapter.addData(t.data.datas)
                        else -> {

                        }
                    }
                } else if (mode == RefreshMode.LoadMore) {
                    // Undoes the increment made in loadData so the next load-more repeats the
                    // failed page.
                    pageIndex--
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                handleRefreshMode(mode, false, refreshLayout)
                if (mode == RefreshMode.LoadMore) {
                    pageIndex--
                }
            }
        })
    }


    private fun initView() {
        // Nullable cast: without the extra, machine stays null and every field falls back to its
        // default.
        machine = intent.getSerializableExtra("bean") as MachineDetailBean?
        tvPeople.text = "划拨至：" + (machine?.transferBuddyName ?: "") + " " + (machine?.transferBuddyNo ?: "")
        tvProductInfo.text = (machine?.productName ?: "") + "：" + (machine?.transferNum ?: 0) + "张"

        rvList.layoutManager = GridLayoutManager(this, 3)
        rvList.adapter = adapter
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Listeners are set first so the automatic refresh reaches onRefresh.
        refreshLayout.autoRefresh()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jinli_activity_transfer_record_detail)
        setupNavigationBar(true, "下拨详情")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }

}
