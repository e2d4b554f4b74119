/*
 * Shows a paged list of machines for one productType, lets the user filter by serial number, tick
 * items, and hand up to 20 ticked items to a TransferPopup. Pull-to-refresh and load-more both go
 * through loadMachines, which fills the adapter and keeps pageIndex and totalCount in step. After
 * a successful transfer, onTransferSuccess posts a Tally with the default value, and this
 * fragment's own subscriber turns that into a fresh reload. onViewCreated must register for events
 * and set the listeners before its first autoRefresh, and onDestroyView drops the registration.
 */
package com.galbevo.jinlicard.ui.unbind

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.jinlicard.R
import com.galbevo.jinlicard.adapter.MachineUnbindAdapter
import com.galbevo.jinlicard.entity.MachineDetailBean
import com.galbevo.jinlicard.event.Tally
import com.galbevo.jinlicard.net.JinliApiProvider
import com.galbevo.jinlicard.widget.TransferPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.jinli_fragment_singles_select.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SinglesSelectFragment : BaseFragment<BasePresenter>(), OnRefreshListener, OnLoadMoreListener, TransferPopup.TransferListener {

    companion object Factory {
        /**
         * productType goes into the arguments Bundle rather than a field, so it survives fragment
         * recreation; onCreate reads it back.
         */
        fun newInstance(productType: Int): SinglesSelectFragment {
            val fragment = SinglesSelectFragment()

            val args = Bundle()
            args.putInt("productType", productType)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Holds the totalCount from the last successful response, and onLoadMore compares the
     * adapter's size against it.
     */
    private var totalCount: Int = 0// 总数
    private var productType = 0
    private lateinit var transferPopup: TransferPopup
    private val adapter by lazy { MachineUnbindAdapter() }
    /**
     * Page numbers start at 1; a failed load-more restores the previous value so that a retry asks
     * for the same page again.
     */
    private var pageIndex = 1
    /**
     * Lazy because requireActivity only works once the fragment is attached; the first use is a
     * tap on a copy icon.
     */
    private val clipboardManager by lazy {
        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }


    // Load more, or stop when every item is already loaded
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Example: with totalCount 45 and pages of 20, 40 loaded items moves on to page 3, while
        // 45 loaded items marks the list as having no more data.
        if (adapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            pageIndex++
            loadMachines(RefreshMode.LoadMore)
        }
    }

    // Pull to refresh from the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadMachines(RefreshMode.PulltoRefresh)
    }

    /**
     * The Tally posted last also reaches onMessageEvent here, which reloads the list from page 1.
     */
    override fun onTransferSuccess() {
        val record = EventRecord(0)
        record.eventSequence = productType
        EventBus.getDefault().post(record)
        showToast("划拨成功")
        EventBus.getDefault().post(Tally(Tally.defaultValue))
    }

    private fun loadMachines(mode: RefreshMode) {
        val map = HashMap<String, Any>()
        map["productType"] = productType
        map["pageIndex"] = pageIndex
        map["pageSize"] = 20
        map["machineStatus"] = 3
        // A blank search box leaves out machineSnNo, so the request lists every machine matching
        // the other filters.
        val snNo = etSearch.text.toString().trim()
        if (!TextUtils.isEmpty(snNo)) {
            map["machineSnNo"] = snNo
        }
        JinliApiProvider.getService().getMachineList(EncryptedRequestBuilder.buildRequestBody(map))
            .request(this, object : BaseObserver<ResponseInfo<PagingBean<MachineDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MachineDetailBean>>) {
                    // The refresh state is settled before the result check, so a response that is
                    // not a success also stops the spinner.
                    handleRefreshMode(mode, true, refreshLayout)
                    if (t.isSuccessResult) {
                        totalCount = t.data.totalCount
                        tvTotalNum.text = "$totalCount"
                        // A refresh replaces the list and unticks select-all; if it was ticked,
                        // its listener then calls selectAll(false).
                        if (mode == RefreshMode.PulltoRefresh) {
                            adapter.setNewData(t.data.datas)
                            cvAllSelect.isChecked = false
                        } else {
                            adapter.addData(t.data.datas)
                        }
                    } else if (mode == RefreshMode.LoadMore) {
                        // A response that is not a success on load-more undoes the pageIndex++
                        // made in onLoadMore.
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

    private fun initListeners() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action reloads, but any editor action hides the keyboard;
                // returning false lets the default handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshLayout.autoRefresh()
                }
                hideKeyboard(requireActivity())
                return false
            }
        })
        cvAllSelect.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                adapter.selectAll(isChecked)
            }
        })

        tvTransfer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                submitTransfer()
            }

        })
    }

    private fun initRecyclerView() {
        rvList.layoutManager = LinearLayoutManager(requireActivity())
        rvList.adapter = adapter
        // Toggle the checked state of the tapped item
        adapter.setOnItemClickListener { adapter, _, position ->
            adapter as MachineUnbindAdapter
            // States are keyed by position: a missing or non-zero entry becomes 0, and 0 becomes
            // 1, so the first tap on an untouched item stores 0.
            val checkedState = adapter.getCheckedStates()[position]
            if (checkedState == null || checkedState != 0) {
                adapter.getCheckedStates().put(position, 0)
            } else {
                adapter.getCheckedStates().put(position, 1)
            }
            adapter.notifyItemChanged(position)
        }
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.ivCopy -> {
                        // Copies the tapped item's snNo to the clipboard as plain text.
                        val item = adapter.data[position] as MachineDetailBean
                        val cd = ClipData.newPlainText("text", item.snNo)
                        clipboardManager.setPrimaryClip(cd)
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onViewCreated and unregistered in onDestroyView.

        arguments?.let {
            productType = it.getInt("productType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.jinli_fragment_singles_select, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so each new view registers once.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, because the handler touches refreshLayout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Tally) {
        if (event.count == Tally.defaultValue) {
            refreshLayout.autoRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // autoRefresh fires onRefresh through the listener set in initListeners, so that call must
        // come before it.
        EventBus.getDefault().register(this)
        initListeners()
        initRecyclerView()
        // The popup uses the productType already read in onCreate.
        transferPopup = TransferPopup(requireActivity(), productType)
        transferPopup.setListener(this)
        refreshLayout.autoRefresh()
    }

    private fun submitTransfer() {
        val selected: List<MachineDetailBean> = adapter.getCheckedItems()
        // No selection shows a hint, and more than 20 shows a limit message without opening the
        // popup; only 1 to 20 items reach the popup.
        if (selected.size == 0) {
            showToast("请选择一张或多张锦鲤卡")
        } else {
            if (selected.size > 20) {
                ToastUtil.showShort("最多选择20张")
                return
            }
            transferPopup.setMachineList(selected);
        }
    }
}
