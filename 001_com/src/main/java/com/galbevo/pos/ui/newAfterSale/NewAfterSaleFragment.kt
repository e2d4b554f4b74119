/*
 * Shows a paged list of after-sale work orders for one status tab, fetched from the POS API
 * through a pull-to-refresh layout. A refresh resets to page 1 and replaces the list, and a
 * load-more fetches the next page and appends it. Both go through loadData, which builds the
 * request from pageIndex, extraParams, searchStr and orderType. An EventBus message with code 0
 * updates the search filters and starts a refresh. For the all-orders tab, the hosting activity's
 * tab titles are updated with the per-status counts.
 */
package com.galbevo.pos.ui.newAfterSale

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.galbevo.pos.adapter.NewAfterSaleAdapter
import com.galbevo.pos.entity.NewAfterSaleBean
import com.galbevo.pos.entity.ApprovalPagingBean
import com.galbevo.pos.event.EventMessage
import com.galbevo.pos.net.PosApiProvider
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.pos_fragment_new_after_sale.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewAfterSaleFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, OnRefreshListener {
    /**
     * Resolved lazily on the first copy, so it needs the fragment to be attached to an activity at
     * that point.
     */
    private val clipboardManager: ClipboardManager? by lazy {
        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
    }

    /**
     * loadData maps the tab to orderStatus: tab 1 sends 0, tab 2 sends 2, tab 3 sends 1, and tab 0
     * sends no status filter.
     */
    var orderType = 0 // 工单类型 0全部 1 处理中 2已驳回 3已完成
    /**
     * Set from each successful response and compared against the adapter size in onLoadMore to
     * decide whether more pages exist.
     */
    var totalCount = 0
    /**
     * Replaced only when an event carries a payload, so earlier filters stay in force otherwise.
     * Its entries are merged after pageIndex and pageSize, so a same-named key overrides them.
     */
    var extraParams: HashMap<String, Any>? = null
    var pageIndex = 1
    /**
     * Every code-0 event overwrites this, so an empty message clears the merchant filter.
     */
    var searchStr = ""

    companion object {
        /**
         * The tab type is stored under "type" and read back in onCreate, so it survives fragment
         * recreation.
         */
        fun newInstance(type:Int): NewAfterSaleFragment {
            return NewAfterSaleFragment().apply {
                // 存放数据
                arguments = Bundle().apply {
                    putInt("type",type)
                }
            }
        }
    }

    val adapter: NewAfterSaleAdapter by lazy {
        NewAfterSaleAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt yields 0 for a missing key, which means the all-orders tab.
            orderType = it.getInt("type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.pos_fragment_new_after_sale,container,false)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage){
        // Each registered tab fragment receives the same event, so one search refreshes every tab.
        if(event.code == 0){
            if (event.payload != null) {
                extraParams = event.payload as HashMap<String, Any>
            }
            searchStr = event.message
            // This runs onRefresh, which resets the page to 1 before loading.
            refreshLayout.autoRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvList.layoutManager = LinearLayoutManager(context)
        // 条目之间的分割线
        rvList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context).run {
                margin(DensityUtil.dp2px(15f), 0)
                color(ContextCompat.getColor(requireContext(), R.color.common_line))
                size(DensityUtil.dp2px(0.5f))
                build()
            }
        )
        rvList.adapter = adapter
        // 条目之间的透明间隔
        rvList.addItemDecoration(HorizontalDividerItemDecoration.Builder(requireActivity())
                .size(resources.getDimension(R.dimen.dp_12).toInt())
                .color(ContextCompat.getColor(requireContext(), R.color.transparent))
                .build())
        // The position indexes adapter.data. Copy buttons copy marSnNo, while a tap on the
        // container opens the detail screen with renewRecNo and type 2.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as NewAfterSaleBean
            when (view?.id){
                R.id.tvCopy->{
                    copyText(item.marSnNo)
                }
                R.id.container->{
                    startActivity(
                        Intent(
                            requireActivity(),
                            WorkOrderDetailActivity::class.java
                        ).apply {
                            putExtra("orderId", item.renewRecNo)
                            putExtra("type", 2)
                        }
                    )
                }
                else -> ToastUtil.showShort("详情")
            }
        }
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Registered with each view and unregistered in onDestroyView, so a recreated view still
        // gets events.
        EventBus.getDefault().register(this)
        // The first load goes through autoRefresh, so it follows the same page-1 path as a manual
        // pull.
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData(0)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With totalCount 25, three pages of 10 give 25 items, so the fourth load-more only marks
        // no more data and sends no request.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)//没有更多数据
        } else {
            // The page index goes up before the request and is rolled back on error, so a
            // failed load-more retries that page on the next try.
            pageIndex++
            loadData(1)
        }
    }

    private fun copyText(value: String) {
        val clipData = android.content.ClipData.newPlainText("text", value)
        // 将ClipData内容放到系统剪贴板里。
        clipboardManager!!.setPrimaryClip(clipData)
        ToastUtil.showShort("复制成功")
    }

    /**
     * 加载数据，mode 加载模式 0.刷新  1.加载
     */
    private fun loadData(mode: Int) {
        // With orderType 1, search "A1" and no extras, the map is pageIndex, pageSize 10, merSn
        // "A1" and orderStatus 0.
        val map = HashMap<String, Any?>().apply {
            put("pageIndex", pageIndex)
            put("pageSize", 10)
            extraParams?.let {
                putAll(it)
            }
            if (searchStr.isNotEmpty()) {
                put("merSn", searchStr) //商户sn
            }
            when(orderType){
                1-> put("orderStatus", 0)
                2-> put("orderStatus", 2)
                3-> put("orderStatus", 1)
            }
        }
        // The request is tied to this fragment through request(this, ...).
        PosApiProvider.getApi().queryAfterSaleList(EncryptedRequestBuilder.buildRequestBody(map)).request(this, object : BaseObserver<ResponseInfo<ApprovalPagingBean<NewAfterSaleBean>>>() {

            override fun onNext(t: ResponseInfo<ApprovalPagingBean<NewAfterSaleBean>>) {
                // The spinner is stopped as successful even when the server's result is not a
                // success, since only transport errors reach onError.
                setRefreshState(mode, true, refreshLayout)
                if (t.isSuccessResult()) {
                    val datas = t.data.datas
                    totalCount = t.data.totalCount
                    if (mode == 0) {
                        // Only the all-orders tab updates the titles, and this cast requires the
                        // host activity to be NewAfterSaleActivity.
                        if(orderType == 0){
                            (activity as NewAfterSaleActivity).updateTabTitles(arrayOf("全部(${t.data.totalCount})","处理中(${t.data.processSum})","已驳回(${t.data.refusedSum})","已完成(${t.data.processedSum})"))
                        }
                        adapter.setNewData(datas)
                        // The empty view is set after the data, so it shows whenever a refresh
                        // returns no rows.
                        adapter.emptyView = View.inflate(context, R.layout.common_no_data, null)
                    } else {
                        adapter.addData(datas)
                    }
                } else if (mode == 1) {
                    // A non-success result on load-more also rolls back the page, matching
                    // onError.
                    pageIndex--
                }
            }

            override fun onError(e: Throwable) {
                if (mode == 1) {
                    // Refresh errors leave pageIndex alone, since it is already 1.
                    pageIndex--
                }
                setRefreshState(mode, false, refreshLayout)
            }
        })
    }

}
