/*
 * Lists transfer records for one product type, optionally filtered by an SN search key.
 * Pull-to-refresh reloads page 1 and replaces the adapter data; it also runs automatically when
 * the view is created and on each search. The adapter's own load-more callback requests the next
 * page and appends it. Both paths go through loadData, which shares pageIndex, totalCount and
 * searchKey with the callbacks, and the hosting activity changes the key through search.
 */
package com.galbevo.machine.ui.transferRecord

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.net.ResponseCheckFunction
import com.galbevo.commonbase.util.NetworkUtil
import com.galbevo.machine.R
import com.galbevo.machine.adapter.TransferRecordAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.entity.TransferRecordPagingBean
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.pos.product.AllProduct
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.machine_fragment_transfer_record.*

class TransferRecordFragment : BaseFragment<BasePresenter>(), OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    // Set from the arguments in onCreate; loadData force-unwraps it whenever it differs from the
    // all-product type, so the fragment must be created through newInstance.
    private var productType: Int? = null

    // Created in onViewCreated; any earlier use throws because it is lateinit.
    private lateinit var mAdapter: TransferRecordAdapter

    private var totalCount = 0

    private var pageIndex = 1

    // Empty means no SN filter is sent.
    private var searchKey: String = ""

    companion object Factory {

        /**
         * Supplies the "productType" argument that onCreate reads back.
         */
        fun newInstance(type: Int): TransferRecordFragment = TransferRecordFragment().apply {
            val args = Bundle()
            args.putInt("productType", type)
            arguments = args
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.machine_fragment_transfer_record, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 if the key is absent.
            productType = it.getInt("productType")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList.layoutManager = LinearLayoutManager(context)
        mAdapter = TransferRecordAdapter()
        rvList.adapter = mAdapter
        refreshLayout.setOnRefreshListener(this)
        // Load-more comes from the adapter attached to rvList, while refresh comes from
        // refreshLayout; both write the same pageIndex.
        mAdapter.setOnLoadMoreListener(this, rvList)

        // Starts the first load through onRefresh.
        refreshLayout.autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    override fun onLoadMoreRequested() {
        // Example: 10 loaded of totalCount 10 ends loading; 10 of 25 asks for page 2. loadMoreEnd
        // is deferred with post instead of running inside the adapter's callback.
        if (mAdapter.data.size >= totalCount) {
            rvList.post { mAdapter.loadMoreEnd() }
        } else {
            // The page is advanced before the request and restored if the request fails.
            pageIndex++
            loadData(1)
        }
    }

    private fun loadData(requestType: Int) {
        val map = HashMap<String, Any>()
        val allProductType = AllProduct.INSTANCE.productType
        // When productType equals the all-product type the key is left out, so the query is not
        // narrowed by type.
        if (productType != allProductType) {
            map["productType"] = productType!!
        }
        map["pageIndex"] = pageIndex
        // machineStatus is always sent as 1.
        map["machineStatus"] = 1
        if (!TextUtils.isEmpty(searchKey)) {
            map["machineSnNo"] = searchKey
        }
        // Pages here hold 10 rows.
        map["pageSize"] = 10

        // Network work runs on the io scheduler and results on the main thread; the subscription
        // is disposed when the fragment reaches STOP, so a response arriving after that is not
        // delivered.
        MachineApiHolder.getMachineApi().getTransferRecordList(EncryptedRequestBuilder.buildRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindUntilEvent(FragmentEvent.STOP))
            .map(ResponseCheckFunction()).subscribe(object :
                BaseObserver<ResponseInfo<TransferRecordPagingBean>>() {
                override fun onNext(response: ResponseInfo<TransferRecordPagingBean>) {
                    // Called before the success check, so the refresh state is settled for both
                    // outcomes; requestType 0 means refresh and 1 means load-more.
                    setRefreshState(requestType, true, refreshLayout)

                    if (response.isSuccessResult()) {
                        totalCount = response.data.totalCount
                        if (requestType == 0) {
                            mAdapter.setNewData(response.data.datas)
                            // The no-data view is attached only after a successful refresh; before
                            // that an empty list shows no placeholder.
                            mAdapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                        } else {
                            // Appending and loadMoreComplete are posted together so they run in
                            // order after the current RecyclerView pass.
                            rvList.post {
                                mAdapter.addData(response.data.datas)
                                mAdapter.loadMoreComplete()
                            }
                        }
                    } else {
                        if (requestType == 1) {
                            // Restoring the page and calling loadMoreFail lets the next load-more
                            // ask for the same page again.
                            pageIndex--
                            mAdapter.loadMoreFail()
                        }
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    // The no-network view replaces the empty view only when the network is
                    // unavailable; other errors keep the current one.
                    if (!NetworkUtil.isNetworkAvailable(BaseApplication.instance)) {
                        val noNetView = View.inflate(context, R.layout.common_no_net, null)
                        mAdapter.emptyView = noNetView
                    }
                    if (requestType == 1) {
                        pageIndex--
                        mAdapter.loadMoreFail()
                    }
                    setRefreshState(requestType, false, refreshLayout)
                }
            })
    }

    fun search(searchMsg: String) {
        searchKey = searchMsg
        // refreshLayout is looked up through the view, so before the view exists the call only
        // stores the key, which the first load then uses.
        refreshLayout?.autoRefresh()
    }

}
