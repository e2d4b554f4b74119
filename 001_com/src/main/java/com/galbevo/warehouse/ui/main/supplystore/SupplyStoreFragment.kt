/*
 * Shows a paged list of supply-store orders, filtered by audit status according to the "type"
 * argument. Pull-to-refresh resets pageIndex to 1, and load-more advances it. A failed load-more
 * rolls pageIndex back, so it always matches the last page that was loaded. The totalCount from
 * the latest response decides when there is no more data. For type 0, a refresh also pushes status
 * counts to the hosting activity's tab titles. A ValueEvent carrying the default value triggers a
 * refresh.
 */
package com.galbevo.warehouse.ui.main.supplystore

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.warehouse.R
import com.galbevo.warehouse.adapter.SupplyStoreAdapter
import com.galbevo.warehouse.entity.SupplyStoreOrderBean
import com.galbevo.warehouse.event.ValueEvent
import com.galbevo.warehouse.net.WarehouseApiProvider
import kotlinx.android.synthetic.main.warehouse_fragment_supply_store.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SupplyStoreFragment : BaseFragment<BasePresenter>(), com.scwang.smartrefresh.layout.listener.OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    /**
     * Read from arguments in onCreate. 0 sends no filter, and 1, 2 and 3 map to auditStatus 0, 1
     * and 2.
     */
    private var type = 0
    /**
     * Taken from the latest successful response and compared with the adapter's size to detect the
     * end of the list.
     */
    private var totalCount = 0
    /**
     * One-based page number sent to the server, with 10 items per page.
     */
    private var pageIndex = 1
    private val adapter by lazy { SupplyStoreAdapter() }

    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // For example, with totalCount 23 and 23 rows already loaded, paging stops. With 20 rows,
        // pageIndex goes to 3 and one more page is requested.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(RefreshMode.LoadMore)
        }
    }

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        pageIndex = 1
        loadData(RefreshMode.PulltoRefresh)
    }

    private fun loadData(mode: RefreshMode) {
        val parameters: HashMap<String, Any> = hashMapOf()
        parameters["pageIndex"] = pageIndex
        parameters["pageSize"] = 10
        // For example, type 2 sends auditStatus 1. Type 0 adds no key, so the request is
        // unfiltered.
        when (type) {
            0 -> {
            }
            1 -> {
                parameters["auditStatus"] = 0
            }
            2 -> {
                parameters["auditStatus"] = 1
            }
            3 -> {
                parameters["auditStatus"] = 2
            }
        }
        val observable = WarehouseApiProvider.getApi().getSupplyStoreOrderList(EncryptedRequestBuilder.buildRequestBody(parameters))
        observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<SupplyStoreOrderBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<SupplyStoreOrderBean>>) {
                // Called before the success check, so the refresh or load-more indicator stops
                // even when the server reports failure.
                handleRefreshMode(mode, true, refreshLayout)
                if (t.isSuccessResult()) {
                    val bean = t.data.datas
                    totalCount = t.data.totalCount
                    if (mode == RefreshMode.PulltoRefresh) {
                        // Only the unfiltered fragment updates the tab titles with the four
                        // counts. The cast requires the host to be SupplyStoreActivity.
                        if (type == 0) {
                            (activity as SupplyStoreActivity).setTitles(arrayOf("全部(${t.data.totalCount})", "待审核(${t.data.processSum})", "已通过(${t.data.processedSum})", "未通过(${t.data.refusedSum})"))
                        }
                        adapter.setNewData(bean)
                        // Set after the new data arrives, so an empty first page shows the no-data
                        // layout.
                        adapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                    } else {
                        adapter.addData(bean)
                    }
                } else if (mode == RefreshMode.LoadMore) {
                    // Undoes the increment from onLoadMore, so the next attempt requests the same
                    // page again.
                    pageIndex--
                }
            }

            override fun onError(e: Throwable) {
                handleRefreshMode(mode, false, refreshLayout)
                if (mode == RefreshMode.LoadMore) {
                    pageIndex--
                }
            }
        })
    }

    private fun initViews() {
        rvList.layoutManager = LinearLayoutManager(requireActivity())
        rvList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position] as SupplyStoreOrderBean
            // Only orders with auditStatus 1 open the detail screen, which receives recNo as
            // "orderId".
            if (1 == bean.auditStatus) {
                startActivity(Intent(requireActivity(), SupplyStoreDetailActivity::class.java).putExtra("orderId", bean.recNo))
            }
        }
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Calls onRefresh, which performs the first load of page 1.
        refreshLayout.autoRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment registers in onViewCreated and unregisters in onDestroyView, so these two
        // calls have to stay paired across the lifecycle.
        arguments?.also {
            type = it.getInt("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.warehouse_fragment_supply_store, parent, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ValueEvent) {
        // Other event values are ignored.
        if (event.getValue() == ValueEvent.DEFAULT_VALUE) {
            refreshLayout.autoRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered once the view exists, because the subscriber touches refreshLayout.
        EventBus.getDefault().register(this)
        initViews()
    }

    companion object {
        /**
         * The type is stored in arguments rather than a field, so it survives fragment recreation
         * and is read back in onCreate.
         */
        fun createInstance(type: Int) : SupplyStoreFragment {
            return SupplyStoreFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }
}
