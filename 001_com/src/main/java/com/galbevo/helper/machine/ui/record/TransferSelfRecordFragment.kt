/*
 * Loads the records for one product type ten at a time into a list with pull-to-refresh and
 * load-more. A refresh resets to page 1 and replaces the list (loadType 0), while load-more moves
 * to the next page and appends it (loadType 1). Both go through loadRecords, which builds the
 * request from productType, pageIndex and searchSn. The total from the last successful response
 * decides when load-more stops. searchRecords changes the filter and starts a refresh.
 */
package com.galbevo.helper.machine.ui.record

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.adapter.TransferRecordAdapter
import com.galbevo.helper.machine.entity.MachineBackRecord
import com.galbevo.helper.machine.net.MachineApiProvider
import kotlinx.android.synthetic.main.helper_machine_fragment_transfer_self_record.*

class TransferSelfRecordFragment : BaseFragment<BasePresenter>(), com.scwang.smartrefresh.layout.listener.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    // Read from the arguments in onCreate. The value -1 means no filter and is left out of the
    // request.
    private var productType: Int? = null
    // The 1-based page sent as pageIndex. It is raised before a load-more request and lowered
    // again if that request fails.
    private var pageIndex = 1
    // Serial number filter; while it is empty, machineSnNo is not sent.
    var searchSn = ""
    private lateinit var mAdapter: TransferRecordAdapter
    // Server total from the last successful response; load-more stops once the list holds at least
    // this many rows.
    private var total = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productType = it.getInt("productType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.helper_machine_fragment_transfer_self_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList.layoutManager = LinearLayoutManager(context)
        mAdapter = TransferRecordAdapter()
        rvList.adapter = mAdapter
        // This fragment is the refresh listener, so a pull runs onRefresh, which resets to page 1.
        refreshLayout.setOnRefreshListener(this)
        mAdapter.setOnLoadMoreListener(this, rvList)
        // Opening the page starts a refresh, so the first load always replaces the list.
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        pageIndex = 1
        loadRecords(0)
    }

    override fun onLoadMoreRequested() {
        // Example: with a total of 23 and 20 rows shown, this asks for page 3. With 23 rows shown,
        // the end footer appears instead of a request.
        if (mAdapter.data.size >= total) {
            rvList.post { mAdapter.loadMoreEnd() }
        } else {
            ++pageIndex
            loadRecords(1)
        }
    }

    // loadType 0 replaces the list after a refresh and 1 appends a page. It also tells
    // setRefreshState which indicator to finish.
    private fun loadRecords(loadType: Int) {
        val paramsMap = HashMap<String,Any>()
        if (productType!=-1){
            paramsMap["productType"] = productType!!
        }
        paramsMap["pageIndex"] = pageIndex
        if (!TextUtils.isEmpty(searchSn)) {
            paramsMap["machineSnNo"] = searchSn
        }
        paramsMap["pageSize"] = 10

        MachineApiProvider.getMachineApi().getMachineBackRecords(
                EncryptedRequestBuilder.buildRequestBody(paramsMap)
            ).request(this,
            object : BaseObserver<ResponseInfo<PagingBean<MachineBackRecord>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MachineBackRecord>>) {
                    // The indicator is closed before the result is checked, so it also ends on a
                    // response that is not a success.
                    setRefreshState(loadType, true, refreshLayout)
                    if (t.isSuccessResult) {
                        total = t.data.totalCount
                        if (loadType == 0) {
                            // A refresh replaces all rows and sets the empty view that shows when
                            // the page has none.
                            mAdapter.setNewData(t.data.datas)
                            mAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                        } else {
                            rvList.post {
                                mAdapter.addData(t.data.datas)
                                mAdapter.loadMoreComplete()
                            }
                        }
                    } else if (loadType == 1) {
                        // A load-more that gets a response other than success is rolled back like
                        // an error. A failed refresh leaves the current rows as they are.
                        --pageIndex
                        mAdapter.loadMoreFail()
                    }
                }

                override fun onError(e: Throwable) {
                    // Undo the page increment, so a retry asks for the same page again.
                    if (loadType == 1) {
                        --pageIndex
                        mAdapter.loadMoreFail()
                    }
                    setRefreshState(loadType, false, refreshLayout)
                    super.onError(e)
                }
            })
    }

    fun searchRecords(searchMsg: String) {
        // Stored for the next loadRecords. If the view does not exist yet, the first refresh in
        // onViewCreated picks up the filter later.
        this.searchSn = searchMsg
        // the view may not exist yet for pages that were never shown
        refreshLayout?.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * The product type travels in the arguments bundle, so onCreate reads it again when the
         * fragment is restored.
         */
        fun newInstance(productType: Int) =
            TransferSelfRecordFragment().apply {
                arguments = Bundle().apply {
                    putInt("productType", productType)
                }
            }
    }
}
