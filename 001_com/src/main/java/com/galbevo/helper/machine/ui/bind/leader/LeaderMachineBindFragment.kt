/*
 * Shows two paged lists side by side: staff fetched 20 per page and machine serial entries fetched
 * 10 per page, each in its own SmartRefreshLayout with pull-to-refresh turned off and load-more
 * routed to onLoadMore by layout id. The fragment arguments set activeStatus and productType,
 * which filter the serial query and decide which count goes to the host activity's title. Tapping
 * a staff row stores its empNo and reloads the serial list from page one filtered by it. Views are
 * reached through getCachedView, whose cache is emptied in onDestroyView, so lookups only work
 * while the view exists.
 */
package com.galbevo.helper.machine.ui.bind.leader

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.galbevo.helper.base.adapter.LeftStaffListAdapter
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.base.net.HelperApiProvider
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.adapter.MachineSnBindAdapter
import com.galbevo.helper.machine.entity.HelperMachineDetail
import com.galbevo.helper.machine.entity.HelperMachineDetailPagingBean
import com.galbevo.helper.machine.net.MachineApiProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import java.util.HashMap

class LeaderMachineBindFragment : BaseFragment<BasePresenter>(), OnLoadMoreListener {

    /**
     * Read from the "TYPE" argument and sent as the activeStatus filter; 0 makes the title show
     * the unactive count, any other value the activated count.
     */
    private var activeStatus: Int = 0
    /**
     * Page indexes start at 1, are reset on NoPullToRefresh and raised before a LoadMore request;
     * a failed LoadMore lowers them again so the next attempt asks for the same page.
     */
    private var staffPageIndex: Int = 1
    private var snPageIndex: Int = 1
    /**
     * Totals come from the last successful response and are compared with adapter sizes in
     * onLoadMore to decide when paging stops.
     */
    private var staffTotalCount: Int = 0
    private var snTotalCount: Int = 0
    private var productType = 0
    /**
     * Stays null until a staff row is tapped; while null or empty, the serial request carries no
     * queryEmpNo filter.
     */
    private var selectedEmpNo: String? = null
    private lateinit var staffListAdapter: LeftStaffListAdapter
    private lateinit var snBindAdapter: MachineSnBindAdapter
    private var clipboardManager: ClipboardManager? = null

    /**
     * Both layouts share this listener, so the layout id picks which list to extend; once the
     * loaded count reaches the server total, no-more-data is set instead of requesting.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when ((refreshLayout as SmartRefreshLayout).id) {
            R.id.rfStaff -> {
                // the first staff item is the inserted total entry
                if (staffListAdapter.data.size - 1 >= staffTotalCount) {
                    refreshLayout.setNoMoreData(true)
                } else {
                    loadStaffList(RefreshMode.LoadMore)
                }
            }
            R.id.rfSn -> {
                // For example, with snTotalCount 25 and 20 rows loaded, 20 < 25, so page 3 is
                // requested next.
                if (snBindAdapter.data.size >= snTotalCount) {
                    refreshLayout.setNoMoreData(true)
                } else {
                    loadSnList(RefreshMode.LoadMore)
                }
            }
        }
    }

    /**
     * The placeholder carries only a name and goes in at index 0, so staff adapter positions are
     * one ahead of the server rows.
     */
    fun insertTotalItem(datas: MutableList<Staff>) {
        val fakeTotalItem = Staff()
        fakeTotalItem.empName = "绑定总机具"
        datas.add(0, fakeTotalItem)
    }

    fun loadSnList(type: RefreshMode) {
        when (type) {
            // A fresh load clears any earlier no-more-data state so load-more works again after a
            // staff change.
            RefreshMode.NoPullToRefresh -> {
                (getCachedView(R.id.rfSn) as SmartRefreshLayout).setNoMoreData(false)
                snPageIndex = 1
                showLoading()
            }
            RefreshMode.LoadMore -> snPageIndex++
            else -> {
            }
        }
        val param = HashMap<String, Any>()
        param["pageIndex"] = snPageIndex
        // The !! is covered by the isEmpty check just above, which is false for null.
        if (!TextUtils.isEmpty(selectedEmpNo)) {
            param["queryEmpNo"] = selectedEmpNo!!
        }
        param["pageSize"] = 10
        param["productType"] = productType
        param["machineStatus"] = 1
        param["activeStatus"] = activeStatus
        param["queryType"] = 1
        // The parameter map is turned into the request body by EncryptedRequestBuilder rather than
        // sent as plain fields.
        val observable = MachineApiProvider.getMachineApi().getMachineDetailList(EncryptedRequestBuilder.buildRequestBody(param))
        observable.request(this, object : BaseObserver<ResponseInfo<HelperMachineDetailPagingBean>>() {
            override fun onNext(response: ResponseInfo<HelperMachineDetailPagingBean>) {
                // The refresh layout's loading state is ended before the result is checked, so it
                // stops spinning even when the response is not a success.
                handleRefreshMode(type, true, getCachedView(R.id.rfSn) as SmartRefreshLayout)
                hideLoading()
                if (response.isSuccessResult()) {
                    val datas = response.data.datas
                    snTotalCount = response.data.totalCount
                    // The title count is taken from every successful page response, not only the
                    // first.
                    if (activeStatus == 0) {
                        val activity = requireActivity() as LeaderMachineBindActivity
                        activity.updateTitle(response.data.unactive)
                    } else {
                        val activity = requireActivity() as LeaderMachineBindActivity
                        activity.updateTitle(response.data.activated)
                    }
                    // The first page replaces the adapter's rows; later pages are appended after
                    // them.
                    when (type) {
                        RefreshMode.NoPullToRefresh -> snBindAdapter.setNewData(datas)
                        RefreshMode.LoadMore -> snBindAdapter.addData(datas)
                        else -> {
                        }
                    }
                } else if (type == RefreshMode.LoadMore) {
                    snPageIndex--
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                // Undoes the increment made before this request, keeping snPageIndex at the last
                // page that loaded.
                if (type == RefreshMode.LoadMore) snPageIndex--
                handleRefreshMode(type, false, getCachedView(R.id.rfSn) as SmartRefreshLayout)
            }
        })
    }

    /**
     * Unlike loadSnList, this shows no loading indicator on a fresh load.
     */
    fun loadStaffList(type: RefreshMode) {
        val param = HashMap<String, Any>()
        when (type) {
            RefreshMode.NoPullToRefresh -> {
                (getCachedView(R.id.rfStaff) as SmartRefreshLayout).setNoMoreData(false)
                staffPageIndex = 1
            }
            RefreshMode.LoadMore -> staffPageIndex++
            else -> {
            }
        }
        param["pageIndex"] = staffPageIndex
        param["pageSize"] = 20
        val observable = HelperApiProvider.getHelperApi().getStaffList(EncryptedRequestBuilder.buildRequestBody(param))
        observable.request(this, object : BaseObserver<ResponseInfo<PagingBean<Staff>>>() {
            override fun onNext(response: ResponseInfo<PagingBean<Staff>>) {
                handleRefreshMode(type, true, getCachedView(R.id.rfStaff) as SmartRefreshLayout)
                if (response.isSuccessResult()) {
                    val datas = response.data.datas
                    staffTotalCount = response.data.totalCount
                    when (type) {
                        RefreshMode.NoPullToRefresh -> {
                            // The total entry is added only on a fresh load, so it appears once,
                            // at the top, and explains the minus one in onLoadMore.
                            insertTotalItem(datas)
                            staffListAdapter.setNewData(datas)
                        }
                        RefreshMode.LoadMore -> staffListAdapter.addData(datas)
                        else -> {
                        }
                    }
                } else if (type == RefreshMode.LoadMore) {
                    staffPageIndex--
                }
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                handleRefreshMode(type, false, getCachedView(R.id.rfStaff) as SmartRefreshLayout)
                if (type == RefreshMode.LoadMore) staffPageIndex--
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            activeStatus = bundle.getInt("TYPE")
            productType = bundle.getInt("productType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.helper_machine_fragment_leader_bind, container, false)
    }

    /**
     * Adapters are created before the first loads because the response callbacks use the lateinit
     * adapter fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(getCachedView(R.id.rfStaff) as SmartRefreshLayout) {
            setEnableRefresh(false)
            setOnLoadMoreListener(this@LeaderMachineBindFragment)
        }
        with(getCachedView(R.id.rfSn) as SmartRefreshLayout) {
            setEnableRefresh(false)
            setOnLoadMoreListener(this@LeaderMachineBindFragment)
        }
        initStaffRecycler()
        initSnRecycler()
        loadStaffList(RefreshMode.NoPullToRefresh)
        loadSnList(RefreshMode.NoPullToRefresh)
    }

    fun initSnRecycler() {
        // Kept in a field for the child click handler below, which uses !! on it.
        clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        snBindAdapter = MachineSnBindAdapter()
        (getCachedView(R.id.rvSn) as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (getCachedView(R.id.rvSn) as RecyclerView).adapter = snBindAdapter
        // A child-view click inside a serial row copies that row's snNo to the clipboard and shows
        // a short toast.
        snBindAdapter.setOnItemChildClickListener { adapter, _, position ->
            val info = adapter.data[position] as HelperMachineDetail
            val clipData = ClipData.newPlainText("text", info.snNo)
            clipboardManager!!.setPrimaryClip(clipData)
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }

    fun initStaffRecycler() {
        staffListAdapter = LeftStaffListAdapter()
        (getCachedView(R.id.rvStaff) as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (getCachedView(R.id.rvStaff) as RecyclerView).adapter = staffListAdapter
        staffListAdapter.run {
            // Starts with an empty list so the adapter has data before the first response arrives.
            setNewData(arrayListOf())
            setOnItemClickListener { adapter, _, position ->
                val selectedPosition = staffListAdapter.selectedPosition
                staffListAdapter.selectedPosition = position
                if (position != selectedPosition) {
                    staffListAdapter.notifyItemChanged(selectedPosition)
                    staffListAdapter.notifyItemChanged(position)
                    // Tapping the placeholder total row at position 0 sets selectedEmpNo from that
                    // placeholder's empNo.
                    selectedEmpNo = (adapter.data[position] as Staff).empNo
                    loadSnList(RefreshMode.NoPullToRefresh)
                }
            }
        }
    }

    companion object {
        /**
         * Builds the fragment with the arguments that onCreate reads back into activeStatus and
         * productType.
         */
        fun newInstance(type: Int, productType: Int) = LeaderMachineBindFragment().apply {
            arguments = Bundle().apply {
                putInt("TYPE", type)
                putInt("productType", productType)
            }
        }
    }

    /**
     * 按资源id缓存已找到的视图
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns null when the fragment has no view yet or any more; a view that findViewById does
     * not find is stored as null and looked up again on the next call.
     */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![viewId]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById<View>(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }


    /**
     * Emptying the cache keeps references to the destroyed view tree from being returned after the
     * view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
