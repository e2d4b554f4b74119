/*
 * Lists cards that match a typed card number so the user can select them, then hands the checked
 * ones to a transfer popup. A search, from the editor action or an event, resets to page 1 and
 * calls loadData. loadData sends a request only when the trimmed search text is non-empty, and a
 * fresh search replaces the adapter's rows. onLoadMore then increments pageIndex and appends
 * further pages until the adapter holds totalCount items. Row clicks toggle per-position states in
 * the adapter, the select-all box drives the adapter in bulk, and a successful transfer posts a
 * Tally event that this fragment also receives, so its list reloads from page 1.
 */
package com.galbevo.jinlicard.ui.unbind

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.adapter.MachineUnbindAdapter
import com.galbevo.jinlicard.entity.MachineDetailBean
import com.galbevo.jinlicard.event.Tally
import com.galbevo.jinlicard.net.JinliApiProvider
import com.galbevo.jinlicard.widget.TransferPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.tbruyelle.rxpermissions2.RxPermissions

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 整箱选择
 */
class BoxSelectFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener, TransferPopup.TransferListener {

    /**
     * Server-reported total for the current search; onLoadMore compares the adapter's item count
     * against it to decide whether another page exists.
     */
    private var totalCount: Int = 0
    /**
     * Read from the arguments in onCreate, sent with every list request, and passed to
     * TransferPopup and to the posted EventRecord.
     */
    private var productType: Int = 0

    private val adapter: MachineUnbindAdapter by lazy { MachineUnbindAdapter() }

    private lateinit var mTransferPopup: TransferPopup

    /**
     * 1-based page for the next request: reset to 1 before each fresh search, incremented by
     * onLoadMore, and decremented again when that load fails so a retry asks for the same page.
     */
    private var pageIndex: Int = 1

    /**
     * Lazy, so requireActivity runs only on the first copy, when the fragment is attached.
     */
    private val clipboardManager by lazy { requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }

    val rxPermissions by lazy {
        RxPermissions(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.jinli_fragment_box_select, container, false)
    }

    // Toggles the item's state: 0 becomes 1, anything else (or no state yet) becomes 0
    private object ItemSelectToggleListener : BaseQuickAdapter.OnItemClickListener {
        /**
         * A single shared object that holds no fragment reference; it reaches selection state only
         * through the adapter passed in, which must be a MachineUnbindAdapter or the cast throws.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            (adapter as MachineUnbindAdapter).let { machineAdapter ->
                val value = machineAdapter.getCheckedStates()[position]
                if (value == null || value != 0) {
                    machineAdapter.getCheckedStates()[position] = 0
                } else {
                    machineAdapter.getCheckedStates()[position] = 1
                }
            }
            // Rebinds only the clicked row so its display follows the new state.
            adapter.notifyItemChanged(position)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With pageSize 200 and totalCount 450: after page 1 the adapter holds 200 rows, so page 2
        // loads (400), then page 3 (450), and the next call marks no more data.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadData(RefreshMode.LoadMore)
        }
    }

    /**
     * Called by TransferPopup through the listener set in onViewCreated.
     */
    override fun onTransferSuccess() {
        // 刷新列表
        val eventRecord = EventRecord(0)
        eventRecord.eventSequence = productType
        EventBus.getDefault().post(eventRecord)
        showToast("划拨成功")
        // This fragment subscribes to Tally, so posting the default value here also makes
        // onMessageEvent reload this list from page 1 without the hint toast.
        EventBus.getDefault().post(Tally(Tally.defaultValue))
    }

    companion object Factory {
        /**
         * Passes productType through the arguments, which the framework keeps when it recreates
         * the fragment; onCreate reads it back under the same key.
         */
        fun newInstance(productType: Int): BoxSelectFragment {
            val boxSelectFragment = BoxSelectFragment()
            val bundle = Bundle()
            bundle.putInt("productType", productType)
            boxSelectFragment.arguments = bundle
            return boxSelectFragment
        }
    }

    /**
     * Builds the request from the current pageIndex and search text. NoPullToRefresh replaces the
     * rows; LoadMore appends them.
     */
    private fun loadData(mode: RefreshMode, showHint: Boolean = true) {
        val paramsMap = HashMap<String, Any?>()
        paramsMap["productType"] = productType
        paramsMap["pageIndex"] = pageIndex
        paramsMap["pageSize"] = 200
        paramsMap["machineStatus"] = 3
        // Without search text nothing is requested and the list stays as it is; the hint appears
        // unless showHint is false, as for event-driven reloads.
        if (!requireView().findViewById<EditText>(R.id.etSearch).text.toString().trim().isNullOrEmpty()) {
            paramsMap["machineSnNo"] = requireView().findViewById<EditText>(R.id.etSearch).text.toString().trim()
            paramsMap["batchFlag"] = 1
            // Only a fresh search shows the loading indicator.
            if (mode == RefreshMode.NoPullToRefresh) {
                showLoading()
            }
            val observable = JinliApiProvider.getService().getMachineList(EncryptedRequestBuilder.buildRequestBody(paramsMap))
            observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<MachineDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MachineDetailBean>>) {
                    // Runs before the result check, so the refresh layout leaves its loading state
                    // on success and on failure responses alike.
                    handleRefreshMode(mode, true, requireView().findViewById(R.id.refreshLayout))
                    if (t.isSuccessResult()) {
                        totalCount = t.data.totalCount
                        requireView().findViewById<TextView>(R.id.tvTotalNum).text = totalCount.toString()
                        if (mode == RefreshMode.NoPullToRefresh) {
                            adapter.setNewData(t.data.datas)
                            // If the box was checked, this change fires its listener, which calls
                            // adapter.selectAllAt(false, 100) for the new rows.
                            requireView().findViewById<CheckBox>(R.id.cvAllSelect).isChecked = false
                        } else {
                            adapter.addData(t.data.datas)
                        }
                    } else if (mode == RefreshMode.LoadMore) {
                        // A failed page does not count as loaded, so the next load-more requests
                        // it again.
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (mode == RefreshMode.LoadMore) {
                        pageIndex--
                    }
                    // Finishes the refresh layout's loading state after a network or parse error.
                    handleRefreshMode(mode, false, requireView().findViewById(R.id.refreshLayout))
                }
            })
        } else {
            if (showHint) {
                showToast("请输入锦鲤卡号")
            }
        }
    }

    fun onSearch() {
        // Checks the raw text, while loadData checks the trimmed text. Input of only spaces passes
        // here, resets the page and the select-all box, and then loadData shows the hint without
        // sending a request.
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etSearch).text.toString())) {
            showToast("请输入锦鲤卡号")
        } else {
            requireView().findViewById<CheckBox>(R.id.cvAllSelect).isChecked = false
            pageIndex = 1
            loadData(RefreshMode.NoPullToRefresh)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onViewCreated and unregistration in onDestroyView, so a view
        // rebuilt within the same fragment instance registers again.
        arguments?.run {
            productType = getInt("productType")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Main thread mode is needed because the reload touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Tally) {
        if (event.count == Tally.defaultValue) {
            // This reload resets pageIndex to 1.
            pageIndex = 1
            loadData(RefreshMode.NoPullToRefresh, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        initListeners()
        initRecyclerView()
        mTransferPopup = TransferPopup(requireActivity(), productType)
        // The popup reports success back through onTransferSuccess.
        mTransferPopup.setListener(this)
    }

    private fun initListeners() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        // Returning false leaves the editor's default handling in place. The keyboard is hidden
        // after any editor action, not only search.
        requireView().findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearch()
            }
            hideKeyboard(requireActivity())
            return@setOnEditorActionListener false
        }
        // Also fires when code changes isChecked, as loadData and onSearch do when they reset it.
        requireView().findViewById<CheckBox>(R.id.cvAllSelect).setOnCheckedChangeListener { buttonView, isChecked ->
            adapter.selectAllAt(isChecked, 100)
        }
        requireView().findViewById<HcTextView>(R.id.tvTransfer).setOnClickListener {
            transferSelected()
        }
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        adapter.setOnItemClickListener(ItemSelectToggleListener)
        // Copies the row's snNo to the clipboard when its copy icon is tapped.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ivCopy) {
                val item = adapter.data[position] as MachineDetailBean
                val clipData = ClipData.newPlainText("text", item.snNo)
                clipboardManager?.setPrimaryClip(clipData)
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun transferSelected() {
        // The checked items come from the adapter's per-position states, set by row clicks and the
        // select-all box.
        val items = adapter.getCheckedItems()
        if (items.size == 0) {
            showToast("请选择一张或多张锦鲤卡")
        } else {
            if (items.size > 20) {
                ToastUtil.showShort("最多选择20张")
            }
            mTransferPopup.setMachineList(items)
        }
    }

}
