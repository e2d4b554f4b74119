/*
 * Lets the user pick one staff member from a paged, searchable two-column list, then opens
 * TransferTwoStepPopup for the machines set through setMachines. Showing the popup clears the
 * search and calls autoRefresh, which reaches onRefresh and loads page 1; scrolling to the end
 * reaches onLoadMore, which fetches the next page until the adapter holds totalCount rows.
 * pageIndex, totalCount and searchKeyword are shared by the listeners and the request code.
 * setMachines must be called before Next is tapped, because goNextStep hands machines to the next
 * popup. The callback from setSuccessCallback is passed on to that popup as its confirmCallback.
 */
package com.galbevo.helper.machine.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.ToastUtil
import com.galbevo.commonbase.util.closeRefreshOrLoading
import com.galbevo.commonbase.util.request
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.base.net.HelperApiProvider
import com.galbevo.helper.machine.R
import com.galbevo.helper.machine.adapter.StaffSelectAdapter
import com.galbevo.helper.machine.entity.HelperMachineDetail
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import razerdp.basepopup.BasePopupWindow
import java.util.HashMap

class TransferOneStepPopup(context: Context, private val productType: Int) : BasePopupWindow(context), OnLoadMoreListener, OnRefreshListener {

    private lateinit var searchInput: EditText
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var staffList: RecyclerView

    private lateinit var staffAdapter: StaffSelectAdapter

    private var machines: List<HelperMachineDetail>? = null

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.helper_machine_popup_transfer_one_step)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadStaffPage(RefreshMode.PulltoRefresh)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // totalCount comes from the last successful response, so with 40 rows loaded and
        // totalCount 40, paging stops without a request. Before any successful load totalCount is
        // 0, so every load-more is refused.
        if (staffAdapter.data.size >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadStaffPage(RefreshMode.LoadMore)
        }
    }

    override fun showPopupWindow() {
        super.showPopupWindow()
        // The field and the keyword are both cleared, so each opening lists all staff again from
        // page 1.
        searchInput.setText("")
        searchKeyword = ""
        // Goes through the refresh listener, so the list load runs in onRefresh.
        refreshLayout.autoRefresh()
    }

    init {
        setPopupGravity(Gravity.BOTTOM)
        setOutSideDismiss(true)

        searchInput = findViewById(R.id.etSearch)
        refreshLayout = findViewById(R.id.rfStaff)
        staffList = findViewById(R.id.rvStaff)

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)

        // Two staff cards per row.
        staffList.layoutManager = GridLayoutManager(context, 2)
        staffAdapter = StaffSelectAdapter()
        staffList.adapter = staffAdapter

        bindListeners()
    }

    fun setMachines(data: List<HelperMachineDetail>) {
        machines = data
        updateCountText()
    }

    /**
     * One-based page number; a refresh resets it to 1 and a load-more advances it.
     */
    private var pageIndex: Int = 1
    private var totalCount: Int = 0
    /**
     * Changes only on the IME search action or when the popup is shown, so typing alone does not
     * filter the list.
     */
    private var searchKeyword: String = ""

    private fun loadStaffPage(type: RefreshMode) {
        val params = HashMap<String, Any>()
        when (type) {
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
            }
            RefreshMode.LoadMore -> {
                // The page is advanced before the request and is rolled back on error, so a
                // failed load-more asks for that page again on the next try.
                pageIndex++
            }
            else -> {}
        }
        params["pageIndex"] = pageIndex
        // Fixed page size: with totalCount 45, pages 1, 2 and 3 return 20, 20 and 5 rows, and
        // onLoadMore stops once 45 rows are held.
        params["pageSize"] = 20
        params["searchMsg"] = searchKeyword

        val observable = HelperApiProvider.getHelperApi().getStaffList(EncryptedRequestBuilder.buildRequestBody(params))
        observable.request(object : BaseObserver<ResponseInfo<PagingBean<Staff>>>() {
            public override fun onNext(t: ResponseInfo<PagingBean<Staff>>) {
                // The indicator is closed whatever the result, so a failed page does not leave the
                // spinner running.
                refreshLayout.closeRefreshOrLoading(type, true)
                // An unsuccessful response undoes the advance, like onError does below.
                if (!t.isSuccessResult && type == RefreshMode.LoadMore) {
                    pageIndex--
                }
                if (t.isSuccessResult) {
                    val data = t.data.datas
                    totalCount = t.data.totalCount
                    when (type) {
                        RefreshMode.PulltoRefresh -> {
                            // A refresh replaces the whole list, while a load-more appends to it.
                            staffAdapter.setNewData(data)
                        }
                        RefreshMode.LoadMore -> {
                            staffAdapter.addData(data)
                        }
                        else -> {}
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                refreshLayout.closeRefreshOrLoading(type, false)
                if (type == RefreshMode.LoadMore) {
                    pageIndex--
                }
            }
        })
    }

    fun setSuccessCallback(callback: (() -> Unit)?) {
        this.successCallback = callback
    }

    private var successCallback: (() -> Unit)? = null

    private fun bindListeners() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvNext).setOnClickListener {
            goNextStep()
        }
        searchInput.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // The keyword is captured only here, then the list reloads from page 1 with
                    // it.
                    searchKeyword = searchInput.text.toString()
                    refreshLayout.autoRefresh()
                }
            }
            // Returning false leaves the editor's default handling of the action in place.
            false
        }
        // Keeps a single selection: only the new row and the previous one are redrawn, and -1
        // marks that nothing was selected before.
        staffAdapter.setOnItemClickListener { adapter, _, position ->
            val lastSelectedPosition = staffAdapter.selectedPosition
            staffAdapter.selectedPosition = position
            staffAdapter.notifyItemChanged(position)
            if (lastSelectedPosition != -1) {
                staffAdapter.notifyItemChanged(lastSelectedPosition)
            }
        }
    }

    private fun updateCountText() {
        // Shows how many machines were passed to setMachines.
        findViewById<TextView>(R.id.tvNum).text = "${machines?.size}台"
    }

    private fun goNextStep() {
        val selectedPosition = staffAdapter.selectedPosition
        // -1 means no staff row has been chosen yet.
        if (selectedPosition == -1) {
            ToastUtil.showLong("请选择一个伙伴")
        } else {
            val staff = staffAdapter.data[selectedPosition]
            // The chosen staff member's number and name go to the second step with the same
            // machines, and this popup closes once that one is open.
            val popup = TransferTwoStepPopup(context, productType, staff.empNo, staff.empName, machines!!)
            popup.showPopupWindow()
            popup.confirmCallback = successCallback
            dismiss()
        }
    }
}
