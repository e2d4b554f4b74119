/*
 * Shows one tab's page of after-sale work orders for approval, loaded ten at a time from the work
 * order query endpoint into a pull-to-refresh list. Refresh and load-more both go through
 * loadOrders, which builds the request from the page index, the tab's status filter and the latest
 * search criteria received over EventBus. On refresh it replaces the list, and in the all-orders
 * tab it also pushes per-status counts to the host activity's tab titles. Taps on item buttons
 * open the approve or refuse popups, copy an order field, or open the detail screen.
 */
package com.galbevo.pos.ui.newAfterSale

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.DensityUtil
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.pos.R
import com.galbevo.pos.adapter.WorkOrderListAdapter
import com.galbevo.pos.entity.NewAfterSaleBean
import com.galbevo.pos.entity.ApprovalPagingBean
import com.galbevo.pos.event.EventMessage
import com.galbevo.pos.net.PosApiProvider
import com.galbevo.pos.widget.WorkOrderApprovePopup
import com.galbevo.pos.widget.WorkOrderRefusePopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.pos_fragment_approve_work_order.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The host activity must be ApproveWorkOrderActivity, because the refresh handler of the
 * all-orders tab casts to it.
 */
class ApproveWorkOrderFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {
    // 0 全部 1 待审批 2 已驳回 3 已审批
    private var workOrderType: Int = 0
    private val listAdapter by lazy { WorkOrderListAdapter() }
    /**
     * Lazy popups call requireActivity on first use, so they must first be touched while the
     * fragment is attached.
     */
    private val approveDialog by lazy { WorkOrderApprovePopup(requireActivity()) }
    private val refuseDialog by lazy { WorkOrderRefusePopup(requireActivity()) }
    private val clipboardManager by lazy {
        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }
    /**
     * Holds the server's total for the current query, and load-more compares the adapter size with
     * it; it stays 0 until the first response, so an early load-more finds nothing more.
     */
    private var totalCount = 0
    private var searchParams: HashMap<String, Any>? = null
    private var pageIndex = 1
    private var searchStr = ""

    companion object {
        fun newInstance(type: Int): ApproveWorkOrderFragment {
            val fragment = ApproveWorkOrderFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * A missing argument or bundle leaves workOrderType at 0, the all-orders tab.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            workOrderType = getInt("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pos_fragment_approve_work_order, container, false)
    }

    override fun onDestroyView() {
        // EventBus registration happens in onViewCreated and ends here, so a recreated view
        // registers again.
        EventBus.getDefault().unregister(this)

        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage) {
        // Code 1 carries new search criteria; a null payload keeps the previous searchParams while
        // the message still replaces searchStr, and autoRefresh reloads from page 1 through
        // onRefresh. Code 2 hands a String payload to the approve popup.
        when (event.code) {
            1 -> {
                event.payload?.run {
                    searchParams = this as HashMap<String, Any>
                }
                searchStr = event.message
                refreshLayout.autoRefresh()
            }
            2 -> {
                approveDialog.setSnNo(event.payload as String)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment registers before autoRefresh below, so search events sent during the first
        // load are not missed.
        EventBus.getDefault().register(this)
        rvList.layoutManager = LinearLayoutManager(context)

        // A thin line inset 15dp on both sides separates the items.
        HorizontalDividerItemDecoration.Builder(context).run {
            margin(DensityUtil.dp2px(15f), 0)

            color(ContextCompat.getColor(requireContext(), R.color.common_line))
            size(DensityUtil.dp2px(0.5f))

            rvList.addItemDecoration(build())
        }

        rvList.adapter = listAdapter

        // Transparent spacing between the list items
        HorizontalDividerItemDecoration.Builder(requireActivity()).run {
            size(resources.getDimension(R.dimen.dp_12).toInt())
            color(ContextCompat.getColor(requireContext(), R.color.transparent))

            rvList.addItemDecoration(build())
        }

        listAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, v: View?, position: Int ->
            val item = adapter.data[position] as NewAfterSaleBean

            when (v?.id) {
                R.id.tvApprove -> {
                    // Only deliveryType "2" passes true to the approve popup; any other value,
                    // including null, passes false.
                    if (item.deliveryType == "2") {
                        approveDialog.bind(item.renewRecNo, true)
                    } else {
                        approveDialog.bind(item.renewRecNo, false)
                    }
                    approveDialog.showPopupWindow()
                }
                R.id.tvRefuse -> {
                    refuseDialog.setRecordId(item.renewRecNo)
                    refuseDialog.showPopupWindow()
                }
                R.id.tvCopy -> copyToClipboard(item.marSnNo)
                // Opens the detail screen for this record with a fixed type of 1.
                R.id.container -> Intent(requireActivity(), WorkOrderDetailActivity::class.java).apply {
                    putExtra("orderId", item.renewRecNo)
                    putExtra("type", 1)

                    startActivity(this)
                }
            }
        }

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, with totalCount 23, after two pages the size is 20 and page 3 is requested;
        // after it the size is 23 and loading stops.
        if (listAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            // The page is advanced before the request and rolled back on error, so a failed
            // load retries that page on the next pull.
            pageIndex++

            loadOrders(1)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh always restarts at page 1, whatever page was reached.
        pageIndex = 1

        loadOrders(0)
    }

    private fun copyToClipboard(text: String?) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text))

        ToastUtil.showShort("复制成功")
    }

    /**
     * Mode 0 is a refresh that replaces the list, and mode 1 is a load-more that appends; the mode
     * also decides whether pageIndex is rolled back on failure.
     */
    private fun loadOrders(mode: Int) {
        val body = HashMap<String, Any?>().apply {
            put("pageIndex", pageIndex)
            put("pageSize", 10)

            // Search params are merged after the paging keys, so they can override pageIndex and
            // pageSize, while the merSn and orderStatus keys below are written afterwards and take
            // precedence over them.
            searchParams?.run {
                putAll(this)
            }
            if (searchStr.isNotEmpty()) {
                put("merSn", searchStr)
            }
            // Tab 0 sends no status filter; tab 3, for example, sends orderStatus 1.
            when (workOrderType) {
                1 -> put("orderStatus", 0)
                2 -> put("orderStatus", 2)
                3 -> put("orderStatus", 1)
            }
        }

        PosApiProvider.getApi().queryWorkOrderList(EncryptedRequestBuilder.buildRequestBody(body))
            .request(this, object : BaseObserver<ResponseInfo<ApprovalPagingBean<NewAfterSaleBean>>>() {
                override fun onNext(t: ResponseInfo<ApprovalPagingBean<NewAfterSaleBean>>) {
                    // The refresh or load state ends as a success whenever a response arrives,
                    // even when the server reports failure.
                    setRefreshState(mode, true, refreshLayout)
                    if (t.isSuccessResult) {
                        val datas = t.data.datas

                        totalCount = t.data.totalCount

                        if (mode == 0) {
                            // Only the all-orders fragment updates the tab titles, using the four
                            // counts from this response.
                            if (workOrderType == 0) {
                                val titles = arrayOf("全部(${t.data.totalCount})"
                                        , "待审批(${t.data.processSum})"
                                        , "已驳回(${t.data.refusedSum})"
                                        , "已审批(${t.data.processedSum})")

                                (activity as ApproveWorkOrderActivity).updateTabTitles(titles)
                            }

                            // The empty view is set only after the first refresh result, so no
                            // placeholder shows while loading.
                            listAdapter.setNewData(datas)
                            listAdapter.setEmptyView(View.inflate(context, R.layout.common_no_data, null))
                        } else {
                            listAdapter.addData(datas)
                        }
                    } else if (mode == 1) {
                        // A server-reported failure on load-more also takes back the page
                        // increment.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    if (mode == 1) {
                        pageIndex--
                    }
                    // On error the refresh or load state ends as a failure and the list keeps its
                    // current data.
                    setRefreshState(mode, false, refreshLayout)
                }
            })
    }
}
