/*
 * Fetches the first page of zero-machine transfer records for one product type and shows them in a
 * list. A sticky EventBus MachineMessage of TYPE_ONE sets the product type and starts a request
 * with a loading indicator. Pull-to-refresh repeats that request with the current type. Each
 * response goes through updateList, which also shows or hides the row that opens the full transfer
 * data screen. Views are looked up through a cache that is cleared in onDestroyView, and EventBus
 * registration follows the view lifecycle.
 */
package com.galbevo.machine.ui.zeroMachine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.BaseFragment
import com.galbevo.commonbase.base.BasePresenter
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.request
import com.galbevo.machine.R
import com.galbevo.machine.adapter.TransferDataAdapter
import com.galbevo.machine.entity.MachineDetailBean
import com.galbevo.machine.entity.ZeroTransferDataBean
import com.galbevo.machine.event.MachineMessage
import com.galbevo.machine.net.MachineApiHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TransferDataFragment : BaseFragment<BasePresenter>(), OnRefreshListener {

    private val adapter: TransferDataAdapter by lazy { TransferDataAdapter() }
    private val clipboardManager: ClipboardManager by lazy {
        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }
	/**
	 * Starts at 0 and changes only when a TYPE_ONE message arrives, so a pull-to-refresh before
	 * that requests product type 0.
	 */
	private var productType: Int = 0
    /**
     * Maps view ids to views found in the current view; it is cleared with the view so a rebuilt
     * view never gets old references.
     */
    private var viewCache: HashMap<Int, View>? = null

    companion object {
        fun create() = TransferDataFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestList(RefreshMode.PulltoRefresh)
    }

    /**
     * Always asks for page 1 with page size 10; only the NoPullToRefresh mode shows the loading
     * dialog, while a pull relies on the refresh layout's own indicator.
     */
    private fun requestList(refreshMode: RefreshMode) {
        if (refreshMode == RefreshMode.NoPullToRefresh) {
            showLoading()
        }
        val map = HashMap<String, Any?>()
        map["productType"] = productType
        map["pageIndex"] = 1
        map["pageSize"] = 10
        val observable = MachineApiHolder.getMachineApi().getZeroMachineTransferData(EncryptedRequestBuilder.buildRequestBody(map))
        observable.request(this,
                object : BaseObserver<ResponseInfo<ZeroTransferDataBean>>(this) {
                    override fun onNext(t: ResponseInfo<ZeroTransferDataBean>) {
                        // Runs before the success check, so the loading or refresh state ends even
                        // when the result is not a success; in that case the list keeps its old
                        // data.
                        handleRefreshMode(refreshMode, true, getCachedView(R.id.refreshLayout) as SmartRefreshLayout?)
                        if (t.isSuccessResult) {
                            updateList(t.data.datas)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Ends the loading or refresh state on failure as well, after the base
                        // observer's own error handling.
                        handleRefreshMode(refreshMode, true, getCachedView(R.id.refreshLayout) as SmartRefreshLayout?)
                    }
                })
    }

    private fun initRecyclerView() {
        (getCachedView(R.id.rvList) as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (getCachedView(R.id.rvList) as RecyclerView).adapter = adapter
        // Tapping a child view of a row copies that record's snNo to the clipboard; the data is
        // cast to MachineDetailBean.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as MachineDetailBean
            // 创建一个新的 ClipData
            val clipData = ClipData.newPlainText("text", item.snNo)
            // 复制 ClipData 到剪切板
            clipboardManager.setPrimaryClip(clipData)
            // 显示一个吐司提示用户复制成功
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }

    private fun updateList(list: MutableList<MachineDetailBean>?) {
        adapter.setNewData(list)
        // The more row follows the data: a response with no records hides it, and three records
        // show it.
        if (adapter.data.size > 0) {
            (getCachedView(R.id.llMore) as LinearLayout).visibility = View.VISIBLE
        } else {
            (getCachedView(R.id.llMore) as LinearLayout).visibility = View.GONE
        }
    }

    private fun initListeners() {
        (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).apply {
            // The fragment itself is the listener, so a pull calls onRefresh, which calls
            // requestList in PulltoRefresh mode.
            setOnRefreshListener(this@TransferDataFragment)
        }

        (getCachedView(R.id.llMore) as LinearLayout).setOnClickListener {
            startActivity(Intent(requireActivity(), ZeroMachineTransferDataActivity::class.java))
            // Records an analytics event each time the full transfer data screen is opened.
            MobclickAgent.onEvent(requireActivity(), "zeroMachine", "划拨数据")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.machine_fragment_transfer_data, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this)
        clearCachedViews()
    }

    /**
     * Because the subscription is sticky, the last MachineMessage posted is delivered when the
     * fragment registers, so a product type sent before the view existed still triggers the first
     * load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: MachineMessage) {
        when (event.code) {
            MachineMessage.TYPE_ONE -> {
                // The payload must be an Int, or this cast throws.
                productType = event.payload as Int
                requestList(RefreshMode.NoPullToRefresh)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        initListeners()
        // Registered here and unregistered in onDestroyView, so a view rebuilt on the same
        // instance registers again.
        EventBus.getDefault().register(this)
    }

    private fun clearCachedViews() {
        viewCache?.clear()
    }

    /**
     * If the cache has no entry, the view is looked up in the current fragment view. When there is
     * no view, or the id is not found, null is returned and nothing is cached, so a later call
     * searches again.
     */
    private fun getCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        return viewCache!!.getOrPut(viewId) { view?.findViewById<View>(viewId) ?: return null }
    }
}
