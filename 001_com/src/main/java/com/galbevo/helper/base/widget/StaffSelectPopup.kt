/*
 * A bottom popup where the user picks a staff member from a paged, searchable two-column grid. The
 * constructor wires the views and listeners, then calls autoRefresh, which leads to onRefresh and
 * loadData(PulltoRefresh). Scrolling to the end leads to onLoadMore. loadData shares pageIndex,
 * searchKeyword and totalCount across calls and prepends a "全部" entry on each refresh. Tapping a
 * cell reports that Staff through onSelectListener, moves the adapter's highlight and dismisses
 * the popup.
 */
package com.galbevo.helper.base.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbevo.commonbase.base.RefreshMode
import com.galbevo.commonbase.entity.PagingBean
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbase.net.BaseObserver
import com.galbevo.commonbase.net.EncryptedRequestBuilder
import com.galbevo.commonbase.util.closeRefreshOrLoading
import com.galbevo.commonbase.util.request
import com.galbevo.helper.base.R
import com.galbevo.helper.base.adapter.BaseStaffSelectAdapter
import com.galbevo.helper.base.entity.Staff
import com.galbevo.helper.base.net.HelperApiProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import razerdp.basepopup.BasePopupWindow

class StaffSelectPopup(context: Context) : BasePopupWindow(context), OnRefreshListener, OnLoadMoreListener {

    /**
     * One-based page last requested; load-more raises it before the request and lowers it again
     * when the request fails.
     */
    private var pageIndex = 1

    /**
     * Sent as searchMsg on every request and changed only by the keyboard search action.
     */
    private var searchKeyword = ""

    var onSelectListener: ((Staff) -> Unit)? = null

    /**
     * Server-reported total, read by onLoadMore to decide whether another page exists.
     */
    private var totalCount = 0

    private lateinit var searchInput: EditText

    private lateinit var refreshLayout: SmartRefreshLayout

    private lateinit var recyclerView: RecyclerView

    private lateinit var staffAdapter: BaseStaffSelectAdapter

    init {
        setPopupGravity(Gravity.BOTTOM)
        setOutSideDismiss(true)
        searchInput = findViewById(R.id.etSearch)
        refreshLayout = findViewById(R.id.rfStaff)
        recyclerView = findViewById(R.id.rvStaff)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        recyclerView.layoutManager = GridLayoutManager(context, 2)

        refreshLayout.autoRefresh()

        staffAdapter = BaseStaffSelectAdapter()
        recyclerView.adapter = staffAdapter

        bindListeners()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.helper_base_popup_staff_select)
    }

    /**
     * PulltoRefresh restarts at page 1 and LoadMore moves to the next page. Any other mode
     * requests the current page, but the response only closes the indicator and leaves the list
     * unchanged.
     */
    fun loadData(type: RefreshMode) {
        val map = HashMap<String, Any?>()
        when (type) {
            RefreshMode.PulltoRefresh -> {
                pageIndex = 1
            }
            RefreshMode.LoadMore -> {
                pageIndex++
            }
            else -> {
            }
        }
        map["pageIndex"] = pageIndex
        map["pageSize"] = 20
        map["searchMsg"] = searchKeyword
        val call = HelperApiProvider.getHelperApi().getStaffList(EncryptedRequestBuilder.buildRequestBody(map))
        call.request(object : BaseObserver<ResponseInfo<PagingBean<Staff>>>() {
            override fun onNext(response: ResponseInfo<PagingBean<Staff>>) {
                // The indicator is closed before the result is checked, so it also closes when the
                // server reports a failure.
                refreshLayout.closeRefreshOrLoading(type, true)
                if (response.isSuccessResult()) {
                    val datas = response.data.datas
                    totalCount = response.data.totalCount
                    when (type) {
                        RefreshMode.PulltoRefresh -> {
                            // The "全部" cell is added to the received list, so it becomes position
                            // 0 of the new data.
                            insertAllOption(datas)
                            staffAdapter.setNewData(datas)
                        }
                        RefreshMode.LoadMore -> {
                            staffAdapter.addData(datas)
                        }
                        else -> {
                        }
                    }
                } else if (type == RefreshMode.LoadMore) {
                    // Undoing the increment makes the next load-more ask for the same page again.
                    pageIndex--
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

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The minus one discounts the "全部" cell. For example, with totalCount 45, three pages hold
        // 20+20+5 items plus one, which is 46. Since 46-1 >= 45, paging stops.
        if ((staffAdapter.data.size - 1) >= totalCount) {
            refreshLayout.setNoMoreData(true)
        } else {
            loadData(RefreshMode.LoadMore)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(RefreshMode.PulltoRefresh)
    }

    /**
     * The inserted Staff sets only empName. A tap on it reaches onSelectListener like any other
     * entry.
     */
    fun insertAllOption(datas: MutableList<Staff>) {
        datas.add(0, Staff(empName = "全部"))
    }

    fun bindListeners() {
        // Only the search action reloads. Returning false leaves the event to the default
        // handling.
        searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword = searchInput.text.toString()
                refreshLayout.autoRefresh()
            }
            false
        }
        staffAdapter.setOnItemClickListener { _, _, position ->
            val changePosition = staffAdapter.selectedPosition
            onSelectListener?.invoke(staffAdapter.getItem(position)!!)
            staffAdapter.selectedPosition = position
            staffAdapter.notifyItemChanged(position)
            if (changePosition != -1) {
                staffAdapter.notifyItemChanged(changePosition)
            }
            dismiss()
        }
    }


}
