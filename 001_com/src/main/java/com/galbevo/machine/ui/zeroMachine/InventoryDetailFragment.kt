/*
 * Shows a paged, selectable list of in-stock zero-price machines for one product type, and lets
 * the user copy a serial number or start a transfer of up to 20 selected machines. Loading starts
 * when a MachineMessage of TYPE_ONE sets productType and calls loadData. loadData posts an
 * encrypted page request, and its observer either replaces the list through showData or appends a
 * page. pageIndex, totalCount and productType are shared between the click, refresh and network
 * callbacks. The EventBus registration is made in onViewCreated and undone in onDestroyView.
 */
package com.galbevo.machine.ui.zeroMachine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galbevo.commonbase.base.BaseApplication
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.request
import com.galbevo.commonbase.widget.HcLinearLayout
import com.galbevo.commonbase.widget.HcTextView
import com.galbevo.commonbusiness.event.EventRecord
import com.galbevo.machine.R
import com.galbevo.machine.adapter.InventoryDetailAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.event.MachineMessage
import com.galbevo.machine.net.MachineApiHolder
import com.galbevo.machine.widget.TransferConfirmPopup
import com.galbevo.machine.widget.TransferStepOnePopup
import com.galbevo.machine.widget.ZeroMachineTipPopup2
import com.lihang.ShadowLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InventoryDetailFragment : BaseFragment<BasePresenter>(), View.OnClickListener, OnLoadMoreListener, OnRefreshListener,
    TransferConfirmPopup.TransferResultListener {
    private val inventoryAdapter: InventoryDetailAdapter by lazy { InventoryDetailAdapter() }
    /**
     * Built once, when the fragment is constructed, from the application context, so it does not
     * depend on the fragment being attached; showData installs it as the adapter's empty
     * placeholder. The text size is set in pixels from an already-resolved dimension so it is not
     * scaled a second time.
     */
    private val emptyView =
        View.inflate(BaseApplication.getInstance(), R.layout.common_no_data, null).apply {
            findViewById<TextView>(R.id.tv_no_data).apply {
                text = "当前暂无0元机，请先转换机具"
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_13).toFloat()
                )
            }
        }
    /**
     * One-based page number. LoadMore raises it before a request, and the observer lowers it again
     * if that request fails.
     */
    private var pageIndex = 1
    private lateinit var mTransferPopup: TransferStepOnePopup

    //总计
    private var totalCount = 0

    //产品类型
    private var productType = 0

    /**
     * Lazy, so requireActivity runs only on first use, after the fragment is attached.
     */
    private val transferDialog: ZeroMachineTipPopup2 by lazy { ZeroMachineTipPopup2(requireActivity()) }
    private val clipboardManager: ClipboardManager by lazy { requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }

    companion object Factory {
        /**
         * The bundle is empty, and onCreate reads nothing from it.
         */
        fun createFragment(): InventoryDetailFragment {
            return InventoryDetailFragment().apply {
                val bundle = Bundle()
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.machine_fragment_inventory_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated. EventBus refuses to register a subscriber
        // twice, so a recreated view needs this unregister.
        EventBus.getDefault().unregister(this)
    }

    //接收event Bus消息
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(msg: MachineMessage) {
        // Because the subscription is sticky, the last posted message is delivered as soon as the
        // fragment registers. A payload that is not an Int throws a ClassCastException, which is
        // caught here, so no load happens and productType keeps its old value.
        if (msg.code == MachineMessage.TYPE_ONE) {
            try {
                productType = msg.payload as Int
                loadData(RefreshMode.NoPullToRefresh)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initClickListeners()
        initRecyclerView()
        // Registering last means a pending sticky message can already find the click listeners and
        // the RecyclerView adapter in place when it triggers a load.
        EventBus.getDefault().register(this)
    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.rvList)?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = inventoryAdapter

            // A tap toggles the row's position in selectedPositions, and the 20-item cap applies
            // only to adding. With 20 selected, tapping an unselected row only shows the toast,
            // while tapping a selected row drops the count to 19.
            inventoryAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, _, position ->
                    val isSelect = inventoryAdapter.selectedPositions.contains(position)
                    if (!isSelect && inventoryAdapter.selectedPositions.size >= 20) {
                        ToastUtil.showShort("最多选择20台")
                    } else {
                        if (isSelect) {
                            inventoryAdapter.selectedPositions.remove(position)
                        } else {
                            inventoryAdapter.selectedPositions.add(position)
                        }
                        inventoryAdapter.notifyItemChanged(position)
                    }
                }

            // A child-view click copies that row's snNo to the clipboard as plain text and
            // confirms with a toast.
            inventoryAdapter.setOnItemChildClickListener { adapter, view, position ->
                val itemBean = (adapter.data[position] as MachineDetailBean)
                val clipData: ClipData = ClipData.newPlainText("text", itemBean.snNo)
                clipboardManager.setPrimaryClip(clipData)
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showData(data: List<MachineDetailBean>?){
        // Selections are stored as positions, so they are cleared before new data replaces the
        // rows they pointed at.
        inventoryAdapter.selectedPositions.clear()
        inventoryAdapter.setNewData(data)
        inventoryAdapter.setEmptyView(emptyView)
        // With rows present, the list panel is shown and the convert button is hidden. With no
        // rows, the panel is hidden and the convert button is offered instead.
        if (inventoryAdapter.data.size > 0){
            view?.findViewById<ShadowLayout>(R.id.slMain)?.visibility = View.VISIBLE
            view?.findViewById<HcTextView>(R.id.tvZeroMachineChange)?.visibility = View.GONE

        }else{
            view?.findViewById<ShadowLayout>(R.id.slMain)?.visibility = View.GONE
            view?.findViewById<HcTextView>(R.id.tvZeroMachineChange)?.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化view的点击事件
     */
    private fun initClickListeners() {
        view?.findViewById<HcLinearLayout>(R.id.llAllChange)?.setOnClickListener(this)
        view?.findViewById<CheckBox>(R.id.cbCheckAll)?.setOnClickListener(this)
        view?.findViewById<HcTextView>(R.id.tvChange)?.setOnClickListener(this)
        view?.findViewById<HcTextView>(R.id.tvZeroMachineChange)?.setOnClickListener(this)
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.run {
            setOnRefreshListener(this@InventoryDetailFragment)
            setOnLoadMoreListener(this@InventoryDetailFragment)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //全选
            R.id.cbCheckAll -> {
                view?.findViewById<CheckBox>(R.id.cbCheckAll)?.let {
                    inventoryAdapter.selectFirstPage(it.isChecked)
                }
            }
            //一键划拨
            R.id.llAllChange -> {
                val intent = Intent(requireActivity(), ZeroMachineBoxTransferActivity::class.java)
                intent.putExtra("productType",productType)
                startActivity(intent)
            }
            //划拨
            R.id.tvChange -> {
                // A transfer needs at least one selected machine. Only a confirmed dialog
                // (callback true) builds a new step-one popup carrying the current selection and
                // productType. That popup reports back through onTransferSuccess.
                if (inventoryAdapter.getSelectedItems().size > 0){
                    transferDialog.showWithCallback {
                        if (it){
                            mTransferPopup = TransferStepOnePopup(requireActivity(),productType)
                            mTransferPopup.listener = this@InventoryDetailFragment
                            mTransferPopup.setMachineData(inventoryAdapter.getSelectedItems())
                            mTransferPopup.showPopupWindow()
                        }
                    }
                }else{
                    ToastUtil.showShort("请选择机具")
                }
            }
            R.id.tvZeroMachineChange ->{
                startActivity(activity?.let { Intent(it, ZeroMachineChangeActivity::class.java) })
            }
        }
    }

    /**
     * Pull-to-refresh reloads page 1 and also asks the host to reload its stock count. The cast
     * requires the host activity to be ZeroMachineActivity.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(RefreshMode.PulltoRefresh)
        (requireActivity() as ZeroMachineActivity).loadStockNum()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Pages hold 20 rows. With totalCount 45, 40 loaded rows trigger a request for page 3,
        // while 45 loaded rows mark the list as having no more data.
        if (inventoryAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadData(RefreshMode.LoadMore)
        }
    }

    override fun onTransferSuccess() {
        // Other screens are notified after a successful transfer; the host (ZeroMachineActivity)
        // then reloads the stock count and this list.
        EventBus.getDefault().post(MachineMessage(MachineMessage.TYPE_TWO))
        // The success event is posted alongside the TYPE_TWO message, and the result is also
        // recorded as an analytics event.
        EventBus.getDefault().post(EventRecord(0))
        MobclickAgent.onEvent(requireActivity(),"zeroMachine","0元机划拨成功")
    }

    /**
     * 请求数据
     */
    fun loadData(mode: RefreshMode) {
        // Refresh and first load reset to page 1; LoadMore advances the page before the request,
        // and a failed request moves it back.
        when (mode) {
            // A pull-to-refresh restarts at page 1 without the loading indicator, because the
            // refresh layout shows its own.
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
            }
            RefreshMode.LoadMore -> {
                pageIndex++
            }
            // A first load also restarts at page 1, and additionally shows the loading indicator.
            RefreshMode.NoPullToRefresh -> {
                pageIndex = 1
                showLoading()
            }
        }
        // The request body carries productType, the page number and a fixed page size of 20. It is
        // encrypted by EncryptedRequestBuilder before it is sent.
        val map = hashMapOf<String, Any?>()
        map["productType"] = productType
        map["pageIndex"] = pageIndex
        map["pageSize"] = 20
        MachineApiHolder.getMachineApi().getInventoryDetailList(EncryptedRequestBuilder.buildRequestBody(map)).request(this, object : BaseObserver<ResponseInfo<PagingBean<MachineDetailBean>>>() {
                override fun onNext(t: ResponseInfo<PagingBean<MachineDetailBean>>) {
                    // Called before the result is checked, with true even when isSuccessResult is
                    // false. The refresh layout is therefore finished the same way for every reply
                    // that arrives.
                    handleRefreshMode(
                        mode, true, requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    )
                    if (t.isSuccessResult) {
                        totalCount = t.data.totalCount
                        // The total label uses the server's totalCount, not the number of rows
                        // loaded so far.
                        requireView().findViewById<TextView>(R.id.tvTotalMerchantNum).text =  "总计：" + t.data.totalCount + "台"
                        // First loads and refreshes replace the list through showData, which also
                        // clears the selection. LoadMore appends rows, so existing selected
                        // positions stay valid.
                        if (mode == RefreshMode.PulltoRefresh || mode == RefreshMode.NoPullToRefresh) {
                            showData(t.data.datas)
                        } else {
                            inventoryAdapter.addData(t.data.datas)
                        }
                    } else if (mode == RefreshMode.LoadMore) {
                        pageIndex--
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A network error rolls back a LoadMore page the same way as a rejected reply.
                    // The refresh layout is then finished with false.
                    if (mode == RefreshMode.LoadMore) {
                        pageIndex--
                    }
                    handleRefreshMode(
                        mode,
                        false,
                        requireView().findViewById(R.id.refreshLayout)
                    )
                }
            })
    }
}
