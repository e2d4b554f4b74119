/*
 * Shows one transfer record passed in the intent and pages through the machine list that belongs
 * to it. initView reads the serialized bean, fills the header text and wires the refresh layout,
 * and its auto-refresh starts the first load. onRefresh and onLoadMore both go through loadData,
 * which builds the query from the bean and the shared pageIndex, then replaces or appends the
 * adapter data. totalCount from the last successful response decides when load-more stops.
 */
package com.galbevo.machine.ui.transferRecord

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DateUtil
import com.galbevo.commonbase.util.request
import com.galbevo.machine.R
import com.galbevo.machine.adapter.TransferRecordDetailAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.net.MachineApiHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.machine_activity_transfer_record_detail.*

class TransferRecordDetailActivity: BaseActivity<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {

    // Null when the intent has no "bean" extra; every read falls back to an empty string or zero,
    // so the header and the query still build.
    private var machineBean: MachineDetailBean? = null

    private val adapter: TransferRecordDetailAdapter by lazy {
        TransferRecordDetailAdapter()
    }

    // One-based page number shared by refresh and load-more; refresh always sets it back to 1.
    private var pageIndex = 1

    // Total reported by the last successful response; stays 0 until one arrives.
    private var totalCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.machine_activity_transfer_record_detail)
        setupNavigationBar(true, "下拨详情")
        setStatusBarColor2(R.color.common_bg_white, true)
        initView()
    }

    private fun initView() {
        // A missing extra gives null here, but an extra of another type would throw
        // ClassCastException.
        machineBean = intent.getSerializableExtra("bean") as MachineDetailBean?

        tvPeople.text = "划拨至：${machineBean?.transferBuddyName ?: ""} ${machineBean?.transferBuddyNo ?: ""}"
        tvProductInfo.text = "${machineBean?.productName ?: ""}：${machineBean?.transferNum ?: 0}台"
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)

        // The listeners must already be set, because this call reaches onRefresh, which performs
        // the first load.
        refreshLayout.autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With 20 rows shown and totalCount 20, no more data is flagged; with 20 of 45 the next
        // page is requested. While totalCount is still 0, any load-more is treated as no more
        // data.
        if (adapter.data.size >= totalCount){
            // 数据已全部加载
            refreshLayout.setNoMoreData(true)
        } else {
            loadData(RefreshMode.LoadMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(RefreshMode.PulltoRefresh)
    }

    private fun loadData(type: RefreshMode) {
        when(type) {
            RefreshMode.NoPullToRefresh -> pageIndex = 1
            // Incremented before the request and rolled back if it fails, so a failed load-more
            // asks for that page again on the next try.
            RefreshMode.LoadMore -> pageIndex++
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
                // Only pull-to-refresh calls showLoading; load-more does not.
                showLoading()
            }
            else ->{}
        }

        val paramsMap = HashMap<String, Any>()

        paramsMap["productType"] = machineBean?.productType ?: 0
        paramsMap["sn"] = machineBean?.sn ?: ""
        // Turns operateDate from the "yyyy-MM-dd HH:mm:ss" pattern into the compact "yyyyMMdd"
        // pattern the query expects.
        paramsMap["queryDate"] = DateUtil.convertDateFormat(machineBean?.operateDate ?: "", "yyyy-MM-dd HH:mm:ss", "yyyyMMdd")
        paramsMap["transferBuddyNo"] = machineBean?.transferBuddyNo ?: ""
        paramsMap["pageIndex"] = pageIndex
        // Fixed page size of 20 rows.
        paramsMap["pageSize"] = 20

        MachineApiHolder.getMachineApi().getTransferRecordDetail(EncryptedRequestBuilder.buildRequestBody(paramsMap)).request(this, object : BaseObserver<ResponseInfo<PagingBean<MachineDetailBean>>>(){
            override fun onNext(response: ResponseInfo<PagingBean<MachineDetailBean>>) {
                // Runs before the success check, so the refresh layout is handled even when the
                // server reports failure.
                handleRefreshMode(type, true, refreshLayout)

                if (response.isSuccessResult()){
                    // totalCount changes only on success, so a failed page keeps the previous
                    // limit for onLoadMore.
                    totalCount = response.data.totalCount
                    when (type) {
                        RefreshMode.NoPullToRefresh, RefreshMode.PulltoRefresh -> {
                            adapter.setNewData(response.data.datas)
                        }
                        RefreshMode.LoadMore -> {
                            adapter.addData(response.data.datas)
                        }
                        else -> {}
                    }
                } else if (type == RefreshMode.LoadMore) pageIndex--
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                // The page is rolled back before handleRefreshMode, matching the failure branch in
                // onNext.
                if (type == RefreshMode.LoadMore) pageIndex--
                handleRefreshMode(type, false, refreshLayout)
            }
        })

    }

}
