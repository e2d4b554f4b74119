/*
 * Shows a paged, searchable list of machines for one productType, lets the user select rows, and
 * hands 1 to 100 selected items to MachineDivideDialog. Pull-to-refresh resets pageIndex to 1 and
 * replaces the adapter data, while load-more advances pageIndex and appends. Both go through
 * loadData, which stores totalCount from each successful response to decide when paging stops. The
 * fragment is subscribed to EventBus from onViewCreated to onDestroyView, and a DIVIDE_SUCCESS
 * event reloads the list from the first page.
 */
package com.galbevo.machine.ui.machineStoreDivide

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.machine.R
import com.galbevo.machine.adapter.MachineDivideAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.event.MachineStoreDivideEvent
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.widget.MachineDivideDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.machine_fragment_singles_select.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SinglesSelectFragment : BaseFragment<BasePresenter>(), com.scwang.smartrefresh.layout.listener.OnRefreshListener,
    com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    private val adapter by lazy { MachineDivideAdapter() }
    /**
     * 1-based; only onRefresh and onLoadMore move it forward, and loadData rolls back a load-more
     * increment when that request does not succeed.
     */
    private var pageIndex = 1
    private var totalCount = 0
    private var productType = 0
    /**
     * Lazy, so the constructor reads productType on the first submit, after onCreate has copied it
     * from the arguments; showDivide is also given the current value.
     */
    private val divideDialog: MachineDivideDialog by lazy {
        MachineDivideDialog(productType, requireActivity())
    }
    companion object {
        fun newInstance(productType: Int): SinglesSelectFragment {
            val fragment = SinglesSelectFragment()
            val args = Bundle()
            args.putInt("productType", productType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productType = it.getInt("productType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.machine_fragment_singles_select, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so a recreated view can register again
        // without the fragment already being subscribed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MachineStoreDivideEvent) {
        if (event.type == MachineStoreDivideEvent.DIVIDE_SUCCESS) {
            // autoRefresh ends up in onRefresh, so the list reloads from page 1 with the current
            // search text.
            refreshLayout.autoRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        setupListeners()
        initRecyclerView()
        refreshLayout.autoRefresh()
    }

    // 加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Paging stops once the loaded rows reach the server total: with totalCount 45 and page
        // size 20, pages 1 to 3 give 20, 40 and 45 rows, and the next load-more only sets
        // no-more-data.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(RefreshMode.LoadMore)
        }
    }

    // 下拉刷新
    override fun onRefresh(refreshlayout: RefreshLayout) {
        pageIndex = 1
        loadData(RefreshMode.PulltoRefresh)
    }

    private fun setupListeners() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // Any editor action hides the keyboard, but only the search action reloads; returning
        // false leaves the action unconsumed.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) refreshLayout.autoRefresh()
            hideKeyboard(requireActivity())
            false
        }
        cvAllSelect.setOnCheckedChangeListener { _, isChecked ->
            adapter.selectFirst(isChecked,100)
        }
        tvDivide.setOnClickListener {
            //取得选中的数据
            submitSelected()
        }
    }

    private fun initRecyclerView() {
        rvList.layoutManager = LinearLayoutManager(requireActivity())
        rvList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.toggleSelection(position)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id==R.id.tvCopy){
                // adapter here is the lambda parameter, which shadows the field, so its data is
                // read as a generic list and cast to MachineDetailBean.
                val machineDetailBean = adapter.data[position] as MachineDetailBean
                val clipData = ClipData.newPlainText("text", machineDetailBean.snNo)
                clipboardManager?.setPrimaryClip(clipData)
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
            }
        }
        adapter.setEmptyView(
            View.inflate(
                requireActivity(), R.layout.machine_no_data_divide_store, null
            )
        )
    }

    private val clipboardManager: ClipboardManager? by lazy { requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
    /**
     * The search text is trimmed and sent only when non-empty, so blank input requests the
     * unfiltered list; productType, pageIndex, page size 20 and machineStatus 3 are always sent.
     */
    private fun loadData(type: RefreshMode) {
        val map = HashMap<String, Any?>()
        map["productType"]=productType
        map["pageIndex"] = pageIndex
        map["pageSize"] = 20
        map["machineStatus"] = 3
        if (!TextUtils.isEmpty(etSearch.text.toString().trim())) {
            map["machineSnNo"] = etSearch.text.toString().trim()
        }
        val call = MachineApiHolder.getMachineApi().getSelfMachineAgentBranchMachineList(EncryptedRequestBuilder.buildRequestBody(map))
        call.request(this, object : BaseObserver<ResponseInfo<PagingBean<MachineDetailBean>>>() {
            override fun onNext(t: ResponseInfo<PagingBean<MachineDetailBean>>) {
                handleRefreshMode(type, true, refreshLayout)   //收起刷新
                if (t.isSuccessResult) {
                    // Updated on every successful page, so onLoadMore compares the loaded count
                    // against the latest total.
                    totalCount = t.data.totalCount
                    tvTotalNum.text=totalCount.toString()
                    when (type) {
                        RefreshMode.PulltoRefresh -> {
                            adapter.setNewData(t.data.datas)
                        }
                        RefreshMode.LoadMore -> {
                            adapter.addData(t.data.datas)
                        }
                        else -> {}
                    }
                } else if (type == RefreshMode.LoadMore) {
                    // Rolling back keeps paging in step: at page 2, a failed request for page 3
                    // leaves pageIndex at 2, and the next load-more asks for page 3 again.
                    pageIndex--
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (type == RefreshMode.LoadMore) pageIndex--
                handleRefreshMode(type, false, refreshLayout)   //收起刷新
            }
        })
    }

    /**
     * An empty selection shows a toast and 101 or more items are refused, so the dialog opens only
     * with 1 to 100 items.
     */
    private fun submitSelected() {
        val selectedItems = adapter.getSelectedItems()
        if (selectedItems.size == 0) {
            showToast("未选择机具")
            return
        }
        if (selectedItems.size > 100) {
            ToastUtil.showShort("最多选择100台")
            return
        }
        divideDialog.showDivide(productType, selectedItems)
    }
}
